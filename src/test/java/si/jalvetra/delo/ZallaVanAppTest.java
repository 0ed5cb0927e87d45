/*
 * Checks ZallaVanApp startup: the app records itself as the instance, hands itself to the
 * process-wide loader hook, sets up analytics, logs under ZALLAVAN, and starts the push SDK only
 * when an app key is stored. Each test works on the Robolectric application, which is already
 * created, and calls onCreate again to start over. Push state is static and is reset after each
 * test.
 */
package si.jalvetra.delo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.HandlerThread;

import appinit.FlutterInjector;

import appinit.ApplicationHook;

import push.PushStarter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import push.PushManager;
import zallavan.analytics.internal.AnalyticsMessenger;
import zallavan.analytics.internal.AnalyticsRuntime;

@RunWith(RobolectricTestRunner.class)
public class ZallaVanAppTest {

    @After
    public void stopPush() {
        // Static push state would otherwise carry over into the next test.
        PushStarter.started = false;
        PushManager.instance = null;
    }

    @Test
    public void startSetsUpHookAnalyticsAndNoPushWithoutCredentials() {
        ZallaVanApp app = (ZallaVanApp) RuntimeEnvironment.getApplication();
        assertSame(app, ZallaVanApp.instance);
        // The loader is process-wide and keeps the first application that started it.
        assertTrue(((ApplicationHook) FlutterInjector.instance().w).applicationContext instanceof ZallaVanApp);
        assertSame(AnalyticsRuntime.messenger, app.zallaVan);
        assertFalse(PushStarter.started);
        assertNull(PushManager.instance);
        assertTrue(ShadowLog.getLogsForTag("ZALLAVAN").stream().anyMatch(l -> l.msg.equals("Zallavan initialized")));
    }

    @Test
    public void startWithStoredCredentialsStartsThePushSdk() {
        ZallaVanApp app = (ZallaVanApp) RuntimeEnvironment.getApplication();
        // The key must be stored before onCreate, which reads it to decide whether to start push.
        app.getSharedPreferences(PushStarter.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(PushStarter.KEY_APP_KEY, "key-1").commit();
        app.onCreate();
        assertTrue(PushStarter.started);
        // The push manager is created with the stored key.
        assertEquals("key-1", PushManager.instance.appKey);
    }

    @Test
    public void analyticsFailureIsLoggedAndTheAppStillStarts() {
        ZallaVanApp app = (ZallaVanApp) RuntimeEnvironment.getApplication();
        HandlerThread thread = AnalyticsMessenger.thread;
        // With the analytics thread removed, analytics setup fails; the finally block puts it back
        // so later tests are unaffected.
        AnalyticsMessenger.thread = null;
        // Clearing both fields shows which of them onCreate sets again.
        app.zallaVan = null;
        ZallaVanApp.instance = null;
        try {
            app.onCreate();
        } finally {
            AnalyticsMessenger.thread = thread;
        }
        assertSame(app, ZallaVanApp.instance);
        // After the failure, instance is set again but zallaVan stays null, and the failure is
        // logged rather than thrown.
        assertNull(app.zallaVan);
        assertTrue(ShadowLog.getLogsForTag("ZALLAVAN").stream().anyMatch(l -> l.msg.equals("Failed to init Zallavan")));
    }
}
