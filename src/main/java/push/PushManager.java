package push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * The push SDK's singleton, created when the SDK starts with stored credentials.
 */
public class PushManager {

    /** Extra that the SDK puts on the intent of each notification it shows: that notification's id. */
    public static final String EXTRA_NOTIFICATION_ID = "jallavo.notification_id";
    /** Extra that carries the SDK's notification tag, when it showed the notification with one. */
    public static final String EXTRA_NOTIFICATION_TAG = "jallavo.notification_tag";

    /**
     * Set by PushStarter.start; null until the SDK starts.
     */
    public static PushManager instance;

    public final Context context;
    public final String appKey;

    public PushManager(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /**
     * Handles an intent opened from one of the SDK's notifications: dismisses that notification and
     * takes the SDK's extras off the intent, so the same intent is not handled twice. Any other intent
     * is left alone.
     */
    public static void handleIntent(PushManager manager, Intent intent) {
        // Only the id extra marks an intent as the SDK's; a tag alone is not enough.
        if (!intent.hasExtra(EXTRA_NOTIFICATION_ID)) {
            return;
        }
        NotificationManager notifications = (NotificationManager) manager.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing tag gives null, which cancels the notification posted with that id and no tag.
        notifications.cancel(intent.getStringExtra(EXTRA_NOTIFICATION_TAG), intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
        // Removed only after cancel has read both; a re-delivered intent then returns early.
        intent.removeExtra(EXTRA_NOTIFICATION_ID);
        intent.removeExtra(EXTRA_NOTIFICATION_TAG);
    }
}
