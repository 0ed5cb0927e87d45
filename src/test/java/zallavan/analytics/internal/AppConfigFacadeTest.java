/*
 * Tests AppConfigFacade's fetch and resolve paths against a local HttpServer whose status and body
 * each test can change. A fetch tries the remote URL, then the disk-cache file for that URL, then
 * a plist asset read through the context. Each attempt, successful or not, adds an entry to
 * ConfigResponse.errors: a NetworkRecord for the remote attempt, and ConfigErrorHandler entries
 * tagged with their source. resetFacade and fetch are static so the other tests in this package
 * can share them; resetFacade must run before each test because the facade, ConfigRegistry.cache
 * and ConfigUpdater.current are all static. resolveConfig works synchronously and applies its
 * result to ConfigUpdater.current.
 */
package zallavan.analytics.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import app.platform.ConfigErrorHandler;
import cache.DiskCache;
import hauler.request.ConfigResponse;
import holders.AppConfigHolder;
import network.NetworkRecord;
import registry.ConfigRegistry;
import updates.ConfigUpdater;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigFacadeTest {
    /**
     * The smallest valid plist, an empty dict, serves as the body the server returns, the seeded
     * cache file and the expected cached bytes.
     */
    static final byte[] PLIST = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict/></plist>").getBytes(StandardCharsets.UTF_8);

    final Application app = RuntimeEnvironment.getApplication();
    final AppConfigHolder facade = AppConfigFacade.configuration;
    HttpServer server;
    /**
     * Volatile because the server handler reads these fields on its own thread while the test
     * thread changes them.
     */
    volatile int status = 200;
    volatile byte[] body = PLIST;
    String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            // A length of -1 sends headers with no body for error statuses; otherwise the exact
            // body length is declared.
            exchange.sendResponseHeaders(status, status >= 400 ? -1 : body.length);
            if (status < 400) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/config";
        resetFacade(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Lets fetches left by earlier tests finish, then sets the facade up for this test. */
    static void resetFacade(Application app) throws InterruptedException {
        // Casting the executor exposes getActiveCount; the loop waits up to about 5 s for fetches
        // started by earlier tests to end.
        ThreadPoolExecutor fetches = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000 && fetches.getActiveCount() > 0; i++) {
            Thread.sleep(5);
        }
        // Runs those fetches' main-thread callbacks now; otherwise they could overwrite the fresh
        // state set below.
        ShadowLooper.idleMainLooper();
        AppConfigHolder facade = AppConfigFacade.configuration;
        facade.context = app;
        facade.configClass = AppConfig.class;
        facade.configUrl = null;
        facade.instance = null;
        // A new DiskCache per test; the fetch test asserts that its directory is cache/hauler
        // under the app's cache dir.
        ConfigRegistry.cache = new DiskCache(app);
        ConfigUpdater.current = null;
    }

    /** Runs fetchConfig and idles the main looper until its callback ran. */
    static ConfigResponse fetch() throws InterruptedException {
        AtomicReference<ConfigResponse> result = new AtomicReference<>();
        // The callback lands on the main looper, so the loop below idles it while polling for up
        // to about 5 s.
        AppConfigFacade.fetchConfig(result::set);
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("fetch did not complete", result.get());
        return result.get();
    }

    static String tag(Object entry) {
        // The secondary field holds the source tag, such as "CacheRequest" or "AssetsRequest".
        return (String) ((ConfigErrorHandler) entry).secondary;
    }

    File cacheFile() {
        // Uses the same DiskCache.fileNameFor(url) mapping as the facade, so the test can seed,
        // read or delete the exact entry.
        return new File(ConfigRegistry.cache.cacheDir, DiskCache.fileNameFor(url));
    }

    @Test
    public void fetchConfigLoadsRemoteAndWritesItThroughTheCache() throws Exception {
        facade.configUrl = url;
        ConfigResponse result = fetch();

        assertTrue(result.value instanceof AppConfig);
        assertSame(result.value, facade.instance);
        // A successful remote load is still recorded: the first entry holds status 200 and a null
        // error.
        NetworkRecord record = (NetworkRecord) result.errors.get(0);
        assertEquals(200, record.statusCode);
        assertNull(record.error);
        assertEquals(new File(app.getCacheDir(), "hauler"), ConfigRegistry.cache.cacheDir);
        assertArrayEquals(PLIST, Files.readAllBytes(cacheFile().toPath()));
    }

    @Test
    public void fetchConfigFallsBackToCacheThenPlistThenReportsEveryAttempt() throws Exception {
        facade.configUrl = url;
        Files.write(cacheFile().toPath(), PLIST);
        // A body that does not parse: the cached copy is read and stays as it was.
        body = "not a plist".getBytes(StandardCharsets.UTF_8);
        ConfigResponse cached = fetch();
        assertTrue(cached.value instanceof AppConfig);
        assertTrue(cached.errors.get(0) instanceof NetworkRecord);
        assertEquals("CacheRequest", tag(cached.errors.get(1)));
        assertArrayEquals(PLIST, Files.readAllBytes(cacheFile().toPath()));
        // A single file in the cache dir shows that the bad body was not cached beside the
        // existing entry.
        assertEquals(1, ConfigRegistry.cache.cacheDir.list().length);

        // A 500 with no cache file leaves only the asset plist; its entry is the last one in the
        // list.
        status = 500;
        assertTrue(cacheFile().delete());
        ConfigResponse asset = fetch();
        assertTrue(asset.value instanceof AppConfig);
        assertEquals(500, ((NetworkRecord) asset.errors.get(0)).statusCode);
        assertEquals("AssetsRequest", tag(asset.errors.get(asset.errors.size() - 1)));
        assertSame(asset.value, facade.instance);

        // No context, so no plist: every attempt is reported and the cached instance is kept.
        facade.context = null;
        // The result is null with two entries, network then cache, while facade.instance still
        // holds the asset value from the previous fetch.
        ConfigResponse failed = fetch();
        assertNull(failed.value);
        assertEquals(2, failed.errors.size());
        assertEquals(500, ((NetworkRecord) failed.errors.get(0)).statusCode);
        assertNotNull(((NetworkRecord) failed.errors.get(0)).error);
        assertEquals("CacheRequest", tag(failed.errors.get(1)));
        assertSame(asset.value, facade.instance);
    }

    @Test
    public void fetchConfigWithoutConfigClassReportsSetupErrorAtOnce() {
        facade.configClass = null;
        AtomicReference<ConfigResponse> result = new AtomicReference<>();
        // With no config class the callback runs before fetchConfig returns, so no polling is
        // needed.
        AppConfigFacade.fetchConfig(result::set);

        ConfigErrorHandler entry = (ConfigErrorHandler) result.get().errors.get(0);
        assertNull(result.get().value);
        assertEquals("AppConfigFacade", entry.secondary);
        assertTrue(entry.primary instanceof IllegalStateException);
    }

    @Test
    public void resolveConfigReadsCachedCopyOnceAndAppliesIt() throws Exception {
        facade.configUrl = url;
        Files.write(cacheFile().toPath(), PLIST);
        // Without a context no asset can be read, so the value must come from the seeded cache
        // file.
        facade.context = null;
        AppConfigFacade.resolveConfig();
        Object config = ConfigUpdater.current;
        assertTrue(config instanceof AppConfig);
        assertSame(config, facade.instance);

        // The cached instance is applied again without a load.
        assertTrue(cacheFile().delete());
        ConfigUpdater.current = null;
        AppConfigFacade.resolveConfig();
        assertSame(config, ConfigUpdater.current);
    }

    @Test
    public void resolveConfigFallsBackToDefaultInstanceOrNull() {
        // No URL and no context: no source gives a value, so a new AppConfig is made.
        facade.context = null;
        AppConfigFacade.resolveConfig();
        assertTrue(ConfigUpdater.current instanceof AppConfig);
        assertSame(ConfigUpdater.current, facade.instance);

        // Without a config class nothing can be made, and null is applied.
        facade.instance = null;
        // With both the instance and the class cleared, resolveConfig applies null and leaves the
        // instance null.
        facade.configClass = null;
        AppConfigFacade.resolveConfig();
        assertNull(ConfigUpdater.current);
        assertNull(facade.instance);
    }
}
