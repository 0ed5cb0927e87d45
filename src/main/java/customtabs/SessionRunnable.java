/*
 * Defers one engagement signal with a boolean and extras to an engagement callback; tag 0 reports
 * the session ending and any other tag a vertical scroll event.
 */
package customtabs;

import android.os.Bundle;

public final class SessionRunnable implements Runnable {
    public final int tag;
    public final EngagementCallback owner;
    public final boolean flag;
    public final Bundle extras;

    public SessionRunnable(EngagementCallback callback, boolean flag, Bundle extras, int tag) {
        this.tag = tag;
        this.owner = callback;
        this.flag = flag;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // For example, tag 1 calls onVerticalScrollEvent.
        switch (tag) {
            case 0:
                owner.onSessionEnded(flag, extras);
                return;
            default:
                owner.onVerticalScrollEvent(flag, extras);
        }
    }
}
