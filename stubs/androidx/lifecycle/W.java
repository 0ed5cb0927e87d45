// Stand-in for Flutter FlutterInjector.instance() (w = flutterLoader); merged with KeyboardManager (w = responders).
package androidx.lifecycle;

public class W {
    private static W instance;
    public Object w;

    /** The process-wide injector; its loader w is created with it. */
    public static synchronized W z() {
        if (instance == null) {
            instance = new W();
            instance.w = new appinit.ApplicationHook();
        }
        return instance;
    }
}
