// Stand-in for Play services measurement registerOnMeasurementEventListener task: registers the proxy with the
// service.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public class RegisterEventListenerTask implements Runnable {
    private final AppMeasurementSdkBackend sdk;
    private final EventListenerProxy listener;

    public RegisterEventListenerTask(AppMeasurementSdkBackend sdk, EventListenerProxy listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void run() {
        try {
            sdk.service.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            Log.w("FA", "Failed to register event listener", e);
        }
    }
}
