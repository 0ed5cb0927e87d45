// Stand-in for Media3 RtspSessionTiming.
package rtsp;

public class RtspSessionTiming {}
