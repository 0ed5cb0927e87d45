// Stand-in for Media3 RtspSessionTiming: holds the session's start and stop times.
package rtsp;

public class SessionTiming {
    public long startTimeMs;
    public long stopTimeMs;
}
