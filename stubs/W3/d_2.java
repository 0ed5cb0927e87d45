// Stand-in for WorkManager StopWorkRunnable.
package W3;

public class d_2 implements Runnable {
    private final i2.f_2 processor;
    private final i2.k token;
    private final int reason;

    /** stopInForeground is not stood in: foreground work is stopped like any other. */
    public d_2(i2.f_2 processor, i2.k token, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.token = token;
        this.reason = reason;
    }

    public void run() {
        processor.stopWork(token, reason);
    }
}
