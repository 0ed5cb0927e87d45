// Stand-in for the Guava list type Media3 passes as the RTP-Info track timings: a plain list.
package rtsp;

public class TrackTimingList extends java.util.ArrayList<Object> {}
