// Stand-in for share_plus ShareSuccessManager.
package dev.fluttercommunity.plus.share;

public class ShareSuccessManager {
    public static final int ACTIVITY_CODE = 0x5873;
    public channel.CallResult callback;
    public final java.util.concurrent.atomic.AtomicBoolean isCalledBack = new java.util.concurrent.atomic.AtomicBoolean(true);

    /** Answers the pending callback, if not yet answered, as unavailable. */
    public void unavailable() {
        if (isCalledBack.compareAndSet(false, true) && callback != null) {
            callback.success("dev.fluttercommunity.plus/share/unavailable");
            callback = null;
        }
    }
}
