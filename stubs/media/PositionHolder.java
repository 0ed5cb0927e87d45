// Stand-in for Media3 PositionHolder.
package media;

public class PositionHolder { public long position; }
