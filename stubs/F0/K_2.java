// Stand-in for Media3 PositionHolder (b = position).
package F0;

public class K_2 { public long b; }
