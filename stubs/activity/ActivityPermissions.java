// Stand-in for androidx.core ActivityCompat.requestPermissions.
package activity;

public final class ActivityPermissions {
    public static void requestPermissions(android.app.Activity activity, String[] permissions, int requestCode) {
        // Calls Activity directly, skipping ActivityCompat's rejection of empty permission names.
        activity.requestPermissions(permissions, requestCode);
    }
}
