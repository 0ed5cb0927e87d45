// Stand-in for Flutter FlutterInjector.instance() (w = flutterLoader); merged with KeyboardManager (w = responders).
package appinit;

public class FlutterInjector {
    private static FlutterInjector instance;
    public Object w;

    /** The process-wide injector; its loader w is created with it. */
    public static synchronized FlutterInjector instance() {
        if (instance == null) {
            instance = new FlutterInjector();
            instance.w = new ApplicationHook();
        }
        return instance;
    }
}
