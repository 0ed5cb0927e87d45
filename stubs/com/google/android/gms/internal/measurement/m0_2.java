// Stand-in for Play services AppMeasurementSdk backend (c = listener pairs, f = service, a = queue a task):
// tasks run at once.
package com.google.android.gms.internal.measurement;

public class m0_2 {
    public interface Service { void registerOnMeasurementEventListener(j0_2 listener) throws android.os.RemoteException; }
    public java.util.ArrayList c = new java.util.ArrayList();
    public Service f;

    /** Queues a task for the measurement worker; the stand-in has no worker, so the task runs now. */
    public void a(Runnable task) {
        task.run();
    }
}
