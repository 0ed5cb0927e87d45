package rtsp;

/**
 * Data source that also exposes an interleaved channel, which may be null, its local port,
 * transport text and whether to close on load completion.
 */
public interface TransportSession extends datasource.DataSource {

    InterleavedChannel getInterleavedBinaryDataListener();

    int getLocalPort();

    String getTransport();

    boolean needsClosingOnLoadCompletion();
}
