// Stand-in for androidx.core ContextCompat.checkSelfPermission.
package content;

import android.os.Process;

public final class ContextPermissions {
    public static int checkSelfPermission(android.content.Context context, String permission) {
        // Skips the non-null check that ContextCompat makes on permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
