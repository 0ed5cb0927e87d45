/*
 * Tests AnalyticsRuntime.initialize end to end. setUp resets the shared facade and also nulls its
 * context and the activity counter, so each check proves that initialize set them again. The first
 * test checks the side effects of initialize on prefs, the messenger thread, the facade and the
 * disk cache, then waits for the asynchronous config fetch to create the counter the lifecycle
 * tracker uses. The second test runs under UrlApp, whose resources point analytics_config_url at a
 * local HttpServer, and checks that the device id is appended as a udid query unless
 * USE_DEVICE_IDENTIFIERS is false.
 */
package zallavan.analytics.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.RuntimeFlags;

import registry.ConfigRegistry;
import updates.ConfigUpdater;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsRuntimeTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE; the name must match the file the runtime writes, or the
     * assertions read an unrelated file.
     */
    final SharedPreferences prefs = app.getSharedPreferences("ZallavanPrefs", 0);

    @Before
    public void setUp() throws Exception {
        AppConfigFacadeTest.resetFacade(app);
        AppConfigFacade.configuration.context = null;
        AnalyticsRuntime.activityCount = null;
    }

    @Test
    public void initializeSetsUpFacadeAndItsFetchRegistersTheTracker() throws Exception {
        // Storing true and then reading with a default of true means only an explicit false
        // written by initialize can pass the check below.
        prefs.edit().putBoolean("TCF_COMPLIANT", true).commit();
        AnalyticsRuntime.initialize(app);

        assertFalse(prefs.getBoolean("TCF_COMPLIANT", true));
        assertNotNull(AnalyticsMessenger.thread);
        // The app defines no analytics_config_url, so only the plist is used.
        assertNull(AppConfigFacade.configuration.configUrl);
        assertSame(app, AppConfigFacade.configuration.context);
        assertEquals(new File(app.getCacheDir(), "hauler"), ConfigRegistry.cache.cacheDir);

        // The counter stays null until the fetch finishes, so this loop polls for about 5 s and
        // idles the main looper where the callback runs.
        for (int i = 0; i < 1000 && AnalyticsRuntime.activityCount == null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ConfigUpdater.current instanceof AppConfig);
        // Creating one activity bumps the counter to 1, which shows the tracker is registered for
        // lifecycle callbacks.
        Robolectric.buildActivity(Activity.class).create();
        assertEquals(1, AnalyticsRuntime.activityCount.get());
    }

    /** An app whose resources define analytics_config_url, as a build of the app may. */
    public static class UrlApp extends Application {
        /**
         * The id that getIdentifier hands out for analytics_config_url and that getString then
         * recognises; every other id goes to the base resources.
         */
        static final int URL_ID = 0x7f120001;
        /**
         * Static so the test can set the URL before initialize without a reference to the
         * application instance Robolectric creates.
         */
        static String url;
        private Resources resources;

        @Override
        public Resources getResources() {
            // The wrapper is built once and cached, so repeated lookups go through the same
            // overrides.
            if (resources == null) {
                Resources base = super.getResources();
                // Shares the base assets, metrics and configuration; only these two lookups are
                // overridden.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String packageName) {
                        return name.equals("analytics_config_url") ? URL_ID : base.getIdentifier(name, type, packageName);
                    }

                    @Override
                    public String getString(int id) {
                        return id == URL_ID ? url : base.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    @Config(application = UrlApp.class)
    public void configUrlFromTheResourceCarriesTheDeviceIdWhenAllowed() throws Exception {
        // The handler runs on the server's thread while the test thread polls, hence a concurrent
        // list.
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the backlog of 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            // String.valueOf records a request without a query as "null" instead of failing.
            queries.add(String.valueOf(exchange.getRequestURI().getQuery()));
            exchange.sendResponseHeaders(200, AppConfigFacadeTest.PLIST.length);
            exchange.getResponseBody().write(AppConfigFacadeTest.PLIST);
            exchange.close();
        });
        server.start();
        try {
            UrlApp.url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/config";
            // With ANDROID_ID "a1b2", the expected config URL is the resource URL plus
            // "?udid=a1b2".
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
            AnalyticsRuntime.initialize(app);
            assertEquals(4, RuntimeFlags.configMode);
            assertEquals(UrlApp.url + "?udid=a1b2", AppConfigFacade.configuration.configUrl);
            // Only the request is checked here, so waiting up to about 5 s for the server to
            // record it is enough, with no looper idling.
            for (int i = 0; i < 1000 && queries.isEmpty(); i++) {
                Thread.sleep(5);
            }
            // Exactly one request was made, and it carried the udid query.
            assertEquals(List.of("udid=a1b2"), queries);

            // Reset and disable device identifiers, then initialize again: the URL must now be
            // used as given, with no query.
            AppConfigFacadeTest.resetFacade(app);
            prefs.edit().putBoolean("USE_DEVICE_IDENTIFIERS", false).commit();
            AnalyticsRuntime.initialize(app);
            assertEquals(UrlApp.url, AppConfigFacade.configuration.configUrl);
        } finally {
            // Runs even when an assertion fails, so a pending fetch or the facade state does not
            // leak into later tests.
            AppConfigFacadeTest.resetFacade(app);
            server.stop(0);
        }
    }
}
