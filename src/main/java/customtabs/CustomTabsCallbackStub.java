/*
 * Binder-side Custom Tabs callback that registers itself under the callback descriptor, holds the
 * session callback the runnables here invoke, and keeps a main-looper handler.
 */
package customtabs;

import aidl.TabsCallback;

import android.os.Handler;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback$Stub;

public final class CustomTabsCallbackStub extends ICustomTabsCallback$Stub {
    public final SessionCallback callback;
    public final Handler handler;

    public CustomTabsCallbackStub(SessionCallback callback) {
        this.callback = callback;
        this.attachInterface(this, TabsCallback.DESCRIPTOR);
        handler = new Handler(Looper.getMainLooper());
    }
}
