// Stand-in for share_plus ShareSuccessManager (v = pending callback, w = isCalledBack).
package l6;

public class b_2 {
    public static final int ACTIVITY_CODE = 0x5873;
    public channel.CallResult v;
    public final java.util.concurrent.atomic.AtomicBoolean w = new java.util.concurrent.atomic.AtomicBoolean(true);

    /** Answers the pending callback, if not yet answered, as unavailable. */
    public void unavailable() {
        if (w.compareAndSet(false, true) && v != null) {
            v.success("dev.fluttercommunity.plus/share/unavailable");
            v = null;
        }
    }
}
