package rtsp;

/**
 * getLocalPort also keys the interleaved listener in ChannelMap.
 */
public interface TransportSession extends r0.h_2 {

    InterleavedChannel getInterleavedBinaryDataListener();

    int getLocalPort();

    String getTransport();

    boolean needsClosingOnLoadCompletion();
}
