// Stand-in for WorkManager StopWorkRunnable: run() does nothing (upstream: processor.stopWork).
package W3;

public class d_2 implements Runnable {
    public d_2(i2.f_2 processor, i2.k token, boolean stopInForeground, int reason) {}

    public void run() {}
}
