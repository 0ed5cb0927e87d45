// Stand-in for share_plus SharePlusPendingIntent: the chooser's broadcast, keeping the chosen component in a.
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SharePlusPendingIntent extends BroadcastReceiver {
    public static String a = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen instanceof ComponentName) {
            a = ((ComponentName) chosen).flattenToString();
        }
    }
}
