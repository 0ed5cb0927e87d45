/*
 * Captures the arguments of one activity-layout report and, when run, forwards them unchanged to
 * the session callback held by the owning stub, so the report can be queued as a task.
 */
package customtabs;

import android.os.Bundle;

public final class ActivityLayoutRunnable implements Runnable {
    public final CustomTabsCallbackStub owner;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int flags;
    public final Bundle extras;

    public ActivityLayoutRunnable(CustomTabsCallbackStub owner, int left, int top, int right, int bottom, int flags, Bundle extras) {
        this.owner = owner;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.flags = flags;
        this.extras = extras;
    }

    @Override
    public final void run() {
        owner.callback.onActivityLayout(left, top, right, bottom, flags, extras);
    }
}
