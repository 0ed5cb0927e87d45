// Stand-in for Crashlytics CommonUtils (getResourcesIdentifier, closeOrLog).
package crashlytics;

import android.util.Log;

public final class CommonUtils {
    public static int getResourcesIdentifier(android.content.Context context, String name, String type) {
        // Uses getPackageName, where Crashlytics uses the app icon's resource package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void closeOrLog(java.io.Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
