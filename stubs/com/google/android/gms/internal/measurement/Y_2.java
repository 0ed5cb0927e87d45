// Stand-in for Play services measurement registerOnMeasurementEventListener task: registers the proxy with the
// service.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public class Y_2 implements Runnable {
    private final m0_2 sdk;
    private final j0_2 listener;

    public Y_2(m0_2 sdk, j0_2 listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void run() {
        try {
            sdk.f.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener", e);
        }
    }
}
