// Stand-in for Crashlytics CrashlyticsWorkers (the network worker and its executor).
package crashlytics;

public class CrashlyticsWorkers {
    public static class Worker { public java.util.concurrent.ExecutorService executor; }
    public Worker network;
}
