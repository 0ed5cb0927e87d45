// Stand-in for Play services AppMeasurementSdk backend (eventListeners holds the listener pairs): queued tasks
// run at once.
package com.google.android.gms.internal.measurement;

public class AppMeasurementSdkBackend {
    public interface Service { void registerOnMeasurementEventListener(EventListenerProxy listener) throws android.os.RemoteException; }
    public java.util.ArrayList eventListeners = new java.util.ArrayList();
    public Service service;

    /** Queues a task for the measurement worker; the stand-in has no worker, so the task runs now. */
    public void queueTask(Runnable task) {
        task.run();
    }
}
