package network;

/**
 * One network attempt: the error (null on success), the status code read, and any details.
 */
public class NetworkRecord {
    public Exception error;
    public int statusCode;
    public Object details;

    /**
     * Neither argument is stored; the fields start at null and 0.
     */
    public NetworkRecord(int kind, byte unused) {
    }
}
