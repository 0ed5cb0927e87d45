// Stand-in for Crashlytics CommonUtils (getResourcesIdentifier, closeOrLog).
package S4;

import android.util.Log;

public final class h_2 {
    public static int d(android.content.Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void b(java.io.Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
