/*
 * Binder-side engagement-signals callback registered under its interface descriptor; it stores the
 * engagement callback and a handler bound to the main looper.
 */
package customtabs;

import aidl.EngagementSignals;

import android.os.Handler;
import android.os.Looper;
import android.support.customtabs.IEngagementSignalsCallback$Stub;

public final class EngagementSignalsStub extends IEngagementSignalsCallback$Stub {
    public final EngagementCallback callback;
    public final Handler handler;

    public EngagementSignalsStub(EngagementCallback callback) {
        this.callback = callback;
        this.attachInterface(this, EngagementSignals.DESCRIPTOR);
        handler = new Handler(Looper.getMainLooper());
    }
}
