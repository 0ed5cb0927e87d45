package options;

/**
 * Plain holder; both flags start false and timeoutMs at 0.
 */
public class RequestOptions {
    public String url;
    public int timeoutMs;
    /**
     * Copy the fetched bytes into the disk cache.
     */
    public boolean useCache;
    /**
     * Read the cached copy when the network gives nothing.
     */
    public boolean fallbackToCache;

    public RequestOptions() {
    }
}
