/*
 * Robolectric tests of how activity starts and stops drive a config refetch and session reporting.
 * setUp resets the shared static facade, then feeds an empty ConfigResponse to
 * ApplicationSetupTask so that the tracker and counters exist before any activity is built. The
 * first test checks three things after a start that follows a background spell: the config
 * resolves at once, exactly one load is queued, and once that load has cleared the flag a later
 * start queues none. The second test idles the messenger thread and reads ShadowLog to show that a
 * stop sends a session_end batch only when ActivityManager reports the process as cached.
 */
package zallavan.analytics.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import hauler.request.ConfigResponse;
import hauler.request.ConfigLoader;
import startup.ApplicationSetupTask;
import updates.ConfigUpdater;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleTrackerTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppConfigFacadeTest.resetFacade(app);
        // The completion of AnalyticsRuntime.initialize: counters, tracker, no config yet.
        new ApplicationSetupTask(app).onResult(new ConfigResponse());
    }

    @Test
    public void startAfterBackgroundResolvesAndRefetchesOnce() throws Exception {
        // Forcing the flag makes the next start count as a return from the background.
        AnalyticsRuntime.backgrounded = true;
        // ConfigLoader.taskIds is static and keeps counting across tests, so later checks compare
        // against this baseline, not against zero.
        int fetches = ConfigLoader.taskIds.get();

        Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(ConfigUpdater.current instanceof AppConfig);
        assertSame(ConfigUpdater.current, AppConfigFacade.configuration.instance);
        assertEquals(fetches + 1, ConfigLoader.taskIds.get());
        // Polls for up to 1000 × 5 ms, about 5 s, and idles the main looper each time so the fetch
        // callback posted there can run and clear the flag.
        for (int i = 0; i < 1000 && AnalyticsRuntime.backgrounded; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(AnalyticsRuntime.backgrounded);

        // With the flag now false, a second start must leave the load count at baseline + 1.
        Robolectric.buildActivity(Activity.class).create().start();
        assertEquals(fetches + 1, ConfigLoader.taskIds.get());
    }

    @Test
    public void stopThatLeavesAppInBackgroundSendsClosedSession() {
        // Created before any stop, because the steps below idle the looper of its static thread.
        new AnalyticsMessenger(app);
        AnalyticsRuntime.backgrounded = false;
        // Still in the foreground: nothing is sent.
        Robolectric.buildActivity(Activity.class).create().start().stop();
        // Idling that looper runs anything the stop queued, so an empty log really means nothing
        // was sent.
        shadowOf(AnalyticsMessenger.thread.getLooper()).idle();
        assertFalse(AnalyticsRuntime.backgrounded);
        assertTrue(ShadowLog.getLogsForTag("CollectionService").isEmpty());

        // The shadow ActivityManager is made to list this process as IMPORTANCE_CACHED, so the
        // next stop finds the app no longer in the foreground.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        Robolectric.buildActivity(Activity.class).create().start().stop();
        shadowOf(AnalyticsMessenger.thread.getLooper()).idle();

        assertTrue(AnalyticsRuntime.backgrounded);
        List<ShadowLog.LogItem> batches = ShadowLog.getLogsForTag("CollectionService");
        assertEquals(1, batches.size());
        // The batch log line must count one event and carry the session_end JSON; the message is
        // passed as the assertion text so a failure prints it.
        assertTrue(batches.get(0).msg, batches.get(0).msg.contains("1 event(s)")
                && batches.get(0).msg.contains("\"event\":\"session_end\""));
    }
}
