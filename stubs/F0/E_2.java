// Stand-in for Media3 RtspSessionTiming.
package F0;

public class E_2 {}
