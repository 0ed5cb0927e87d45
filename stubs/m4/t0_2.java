// Stand-in for the Guava list type Media3 passes as the RTP-Info track timings: a plain list.
package m4;

public class t0_2 extends java.util.ArrayList<Object> {}
