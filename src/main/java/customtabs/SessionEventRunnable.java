/*
 * Defers one bundle-only session event to the owning stub's callback, with an integer tag choosing
 * which event fires.
 */
package customtabs;

import android.os.Bundle;

public final class SessionEventRunnable implements Runnable {
    public final int i;
    public final CustomTabsCallbackStub owner;
    public final Bundle extras;

    public SessionEventRunnable(CustomTabsCallbackStub callback, Bundle extras, int tag) {
        this.i = tag;
        this.owner = callback;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // Tags 0, 1 and 2 map to unminimized, message-channel-ready and warmup-completed; any
        // other value, such as 3 or -1, reports minimized.
        switch (i) {
            case 0:
                owner.callback.onUnminimized(extras);
                return;
            case 1:
                owner.callback.onMessageChannelReady(extras);
                return;
            case 2:
                owner.callback.onWarmupCompleted(extras);
                return;
            default:
                owner.callback.onMinimized(extras);
                return;
        }
    }
}
