// Stand-in for AndroidX ComponentActivity: its OnBackPressedDispatcher.
package androidx.activity;

import java.util.ArrayDeque;

public class ComponentActivity extends android.app.Activity {
    /** The callback added last handles a back press; with none the activity finishes. */
    public static class Dispatcher {
        private final ArrayDeque<Runnable> callbacks = new ArrayDeque<>();
        private final Runnable fallback;

        Dispatcher(Runnable fallback) {
            this.fallback = fallback;
        }

        public void addCallback(Runnable callback) {
            callbacks.push(callback);
        }

        /**
         * Unlike AndroidX, callbacks here cannot be disabled or removed.
         */
        public void onBackPressed() {
            Runnable callback = callbacks.peek();
            (callback != null ? callback : fallback).run();
        }
    }

    private final Dispatcher dispatcher = new Dispatcher(this::finish);

    public Dispatcher getOnBackPressedDispatcher() {
        return dispatcher;
    }
}
