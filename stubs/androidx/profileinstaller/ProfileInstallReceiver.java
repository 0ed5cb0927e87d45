// Stand-in for AndroidX ProfileInstallReceiver: a BroadcastReceiver whose result code the install diagnostics set.
package androidx.profileinstaller;

public abstract class ProfileInstallReceiver extends android.content.BroadcastReceiver {}
