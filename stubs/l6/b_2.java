// Stand-in for share_plus ShareSuccessManager (v = pending callback, w = isCalledBack).
package l6;

import android.content.Intent;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

public class b_2 {
    public static final int ACTIVITY_CODE = 0x5873;
    public channel.CallResult v;
    public final java.util.concurrent.atomic.AtomicBoolean w = new java.util.concurrent.atomic.AtomicBoolean(true);

    /** The share chooser has closed: the pending callback gets the chosen component ("" if none). */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ACTIVITY_CODE) {
            return false;
        }
        returnResult(SharePlusPendingIntent.a);
        return true;
    }

    public void unavailable() {
        returnResult("dev.fluttercommunity.plus/share/unavailable");
    }

    private void returnResult(String result) {
        if (w.compareAndSet(false, true) && v != null) {
            v.success(result);
            v = null;
        }
    }
}
