// Stand-in for an R8 API-33 outline: registers a back callback at the default priority.
package compat;

public final class BackCallbackCompat {
    public static void register(android.window.OnBackInvokedDispatcher dispatcher, android.window.OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
