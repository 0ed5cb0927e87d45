// Stand-in for Flutter FlutterLoader.startInitialization(Context): no native library on the JVM, it only
// records the application context it was started with.
package appinit;

public class ApplicationHook {
    public android.content.Context applicationContext;

    /**
     * No main-thread check here, unlike Flutter, which throws off the main thread.
     */
    public void attach(android.content.Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
