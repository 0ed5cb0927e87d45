// Stand-in for Crashlytics settings-fetch Callable (R8 merged, kind 3): fetches no settings.
package S4;

public class r_2 implements java.util.concurrent.Callable {
    public r_2(int kind, Object owner) {}

    /** The settings HTTP call upstream; here there are never settings. */
    public Object call() {
        return null;
    }
}
