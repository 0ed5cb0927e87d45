// Stand-in for WorkManager StopWorkRunnable: run() does nothing (upstream: processor.stopWork).
package androidx.work.impl;

public class StopWorkRunnable implements Runnable {
    public StopWorkRunnable(Processor processor, StartStopToken token, boolean stopInForeground, int reason) {}

    public void run() {}
}
