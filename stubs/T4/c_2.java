// Stand-in for Crashlytics CrashlyticsWorkers (c = network worker, v = its executor).
package T4;

public class c_2 {
    public static class Worker { public java.util.concurrent.ExecutorService v; }
    public Worker c;
}
