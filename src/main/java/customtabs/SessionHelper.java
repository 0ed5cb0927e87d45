/*
 * Holds one Custom Tabs session's browser service, callback stub and owner component, and sends
 * requests through launch, which merges the session id into a fresh extras bundle and turns a
 * SecurityException from the service into an UnsupportedOperationException.
 */
package customtabs;

import aidl.TabsCallback;
import aidl.TabsService;
import aidl.TabsServiceProxy;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;

public final class SessionHelper {
    public final Object mLock = new Object();
    public final TabsService mBrowserService;
    public final TabsCallback mCallback;
    public final ComponentName mOwnerComponentName;
    public final PendingIntent mSessionId;

    public SessionHelper(TabsService browserService, CustomTabsCallbackStub callback, ComponentName ownerComponentName) {
        mBrowserService = browserService;
        mCallback = callback;
        mOwnerComponentName = ownerComponentName;
        // The session id is always null here, so withSessionId never adds the session key.
        this.mSessionId = null;
    }

    public final Bundle withSessionId(Bundle extras) {
        // A new bundle is built so the caller's extras are copied rather than changed; null extras
        // give an empty bundle.
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        PendingIntent pendingIntent = this.mSessionId;
        if (pendingIntent != null) {
            bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
        }
        return bundle;
    }

    public final boolean launch(Bundle extras) throws RemoteException {
        Bundle bundle = withSessionId(extras);
        try {
            // The cast requires the service to be a TabsServiceProxy, or ClassCastException is
            // thrown.
            return ((TabsServiceProxy) mBrowserService).request(this.mCallback, bundle);
        } catch (SecurityException e) {
            throw new UnsupportedOperationException("This method isn't supported by the Custom Tabs implementation.", e);
        }
    }
}
