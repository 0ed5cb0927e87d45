/*
 * Drives MainActivity through Robolectric and checks what it does on start and on later intents.
 * It covers the notification permission request, links passed to the engine as pushTap messages
 * (read back through EngineSide.sentMessages), cancelling the notification a push intent came
 * from, back gestures, and failing when the push SDK is started without its manager. Push state
 * sits in static fields, so the @After reset keeps each test independent, and tests involving push
 * first store an app key.
 */
package si.jalvetra.delo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import push.PushStarter;

import engine.EngineSide;
import errors.InitializationException;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import push.PushManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @After
    public void stopPush() {
        // Clears the static push state so the next test starts as if the SDK had never run.
        PushStarter.started = false;
        PushManager.instance = null;
    }

    private void storeCredentials() {
        // commit writes synchronously, so the key is stored before the activity is built.
        app.getSharedPreferences(PushStarter.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PushStarter.KEY_APP_KEY, "key").commit();
    }

    /** Shows a notification as the push SDK does and returns the intent that opens it. */
    private Intent pushIntent(int id, String link) {
        notifications.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        notifications.notify(id, new Notification.Builder(app, "push").setContentTitle("t").build());
        // The id extra ties the intent to the notification just posted, so handling the intent can
        // cancel it.
        return new Intent(app, MainActivity.class).putExtra(PushManager.EXTRA_NOTIFICATION_ID, id).putExtra("link", link);
    }

    @Test
    public void screenOpenAsksForNotificationsAndSendsTheLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("link", "https://x/1")).setup().get();
        // Without the permission granted, opening the screen asks for POST_NOTIFICATIONS alone.
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The link extra reaches the engine once, as pushTap on the jallavo/android_notification
        // channel.
        assertEquals(List.of("jallavo/android_notification: pushTap(https://x/1)"), EngineSide.sentMessages());
    }

    @Test
    public void grantedPermissionAndNoLinkAskAndSendNothing() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // With the permission already held there is no request, and without a link nothing goes to
        // the engine.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of(), EngineSide.sentMessages());
    }

    @Test
    public void pushIntentIsHandledOnceOnAFreshStart() {
        storeCredentials();
        Intent intent = pushIntent(7, "https://x/2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Handling the push intent cancels notification 7 and removes its id extra from the
        // activity's intent.
        assertEquals(0, notifications.getActiveNotifications().length);
        assertFalse(controller.get().getIntent().hasExtra(PushManager.EXTRA_NOTIFICATION_ID));

        // Recreated from saved state, with the SDK's notification showing again: the intent is not handled again.
        pushIntent(7, "https://x/2");
        // The extra is put back on the activity's intent, so recreation sees the same id again.
        controller.get().getIntent().putExtra(PushManager.EXTRA_NOTIFICATION_ID, 7);
        controller.recreate();
        // The re-posted notification stays, so recreation does not cancel it again, yet the link
        // is sent again: two pushTap messages in all.
        assertEquals(1, notifications.getActiveNotifications().length);
        assertEquals(List.of("jallavo/android_notification: pushTap(https://x/2)",
                "jallavo/android_notification: pushTap(https://x/2)"), EngineSide.sentMessages());
    }

    @Test
    public void backPressGoesToTheEngineAsABackGesture() {
        // As a manifest with android:enableOnBackInvokedCallback="true" sets it.
        app.getApplicationInfo().setEnableOnBackInvokedCallback(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().windowFocusChanged(true).get();
        activity.getWindow().injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.getWindow().injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling the main looper delivers the queued back dispatch before the messages are read.
        ShadowLooper.idleMainLooper();
        // A back key press reaches the engine on flutter/backgesture as startBackGesture with zero
        // edge, progress and offset, followed by commitBackGesture.
        assertEquals(List.of("flutter/backgesture: startBackGesture({swipeEdge=0, progress=0.0, touchOffset=[0.0, 0.0]})",
                "flutter/backgesture: commitBackGesture()"), EngineSide.sentMessages());
    }

    @Test
    public void startedPushSdkWithoutManagerFailsFast() {
        storeCredentials();
        PushStarter.start(app);
        // The push SDK now counts as started while its manager instance is null.
        PushManager.instance = null;
        try {
            Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            fail();
        } catch (InitializationException expected) {
            assertEquals("You have to initialize JallaVo with context first!", expected.getMessage());
        }
    }

    @Test
    public void newIntentIsHandledLoggedAndSent() {
        storeCredentials();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Intent intent = pushIntent(9, "https://x/3").setAction(Intent.ACTION_VIEW);
        // newIntent on a running activity handles the push intent as a fresh start does.
        controller.newIntent(intent);
        assertEquals(0, notifications.getActiveNotifications().length);
        List<String> deeplinks = ShadowLog.getLogsForTag("DEEPLINK").stream().map(l -> l.msg).collect(Collectors.toList());
        // The DEEPLINK log records the action and data, then the link extra; the notification id
        // extra gets no line.
        assertEquals(List.of("new intent -> action=android.intent.action.VIEW  data=null",
                "extra  link  ->  https://x/3"), deeplinks);
        assertEquals(List.of("jallavo/android_notification: pushTap(https://x/3)"), EngineSide.sentMessages());
    }
}
