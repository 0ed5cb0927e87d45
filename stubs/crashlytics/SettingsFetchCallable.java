// Stand-in for Crashlytics settings-fetch Callable (R8 merged, kind 3): fetches no settings.
package crashlytics;

public class SettingsFetchCallable implements java.util.concurrent.Callable {
    public SettingsFetchCallable(int kind, Object owner) {}

    /** The settings HTTP call upstream; here there are never settings. */
    public Object call() {
        return null;
    }
}
