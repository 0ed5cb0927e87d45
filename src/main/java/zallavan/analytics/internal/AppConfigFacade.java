/*
 * Loads app configuration from an ordered set of sources, keyed by the class stored in a shared
 * AppConfigHolder. fetchConfig works asynchronously: it builds remote, URL and plist sources,
 * stamps them with a fresh request id, and runs a ConfigFetchTask on the AsyncTask thread pool,
 * which reports to the caller through a ConfigErrorHandler. resolveConfig works synchronously on
 * the caller's thread: it caches the first non-null result in the holder's instance field, falls
 * back to a reflectively created default, and passes the result to ConfigUpdater.
 * AnalyticsRuntime.initialize fills in the holder's context and URL.
 */
package zallavan.analytics.internal;

import app.platform.ConfigErrorHandler;
import app.platform.ConfigKey;
import hauler.request.ConfigCallback;
import hauler.request.ConfigFetchTask;
import hauler.request.ConfigLoader;
import hauler.request.ConfigResponse;
import hauler.request.ConfigSource;
import hauler.request.PlistConfigSource;
import hauler.request.RemoteConfigSource;
import hauler.request.UrlConfigSource;
import holders.AppConfigHolder;
import cache.DiskCache;
import options.RequestOptions;
import registry.ConfigRegistry;
import updates.ConfigUpdater;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public abstract class AppConfigFacade {
    /**
     * The single holder shared by both methods. Its context and URL stay null until
     * AnalyticsRuntime.initialize sets them.
     */
    public static final AppConfigHolder configuration;

    public static void fetchConfig(ConfigCallback callback) {
        AppConfigHolder facade = configuration;
        Class moduleClass = facade.configClass;
        // On this path the callback is answered synchronously on the calling thread with a
        // response holding one error, and no task is started.
        if (moduleClass == null) {
            ConfigResponse holder = new ConfigResponse();
            IllegalStateException setupError = new IllegalStateException("setup() must be called before get()");
            holder.errors.add(new ConfigErrorHandler("AppConfigFacade", setupError, 23, false));
            callback.onResult(holder);
        } else {
            // Sources are tried in this order: remote, then URL, then plist. The first two need a
            // non-empty URL and plist needs a context. Example: after initialize without the
            // string resource, the array holds only the plist source.
            ArrayList<ConfigSource> sources = new ArrayList<>(3);

            RemoteConfigSource remoteSource = null;

            if (!TextUtils.isEmpty(facade.configUrl)) {
                // The remote source has a 4000 ms timeout and uses the cache without falling back
                // to it.
                RequestOptions options = new RequestOptions();
                options.url = facade.configUrl;
                options.useCache = true;
                options.fallbackToCache = false;
                options.timeoutMs = 4000;

                remoteSource = new RemoteConfigSource(options);
            }

            if (remoteSource != null) {
                sources.add(remoteSource);
            }

            UrlConfigSource urlSource = null;

            if (!TextUtils.isEmpty(facade.configUrl)) {
                urlSource = new UrlConfigSource(facade.configUrl);
            }

            if (urlSource != null) {
                sources.add(urlSource);
            }

            PlistConfigSource plistSource = null;
            if (facade.context != null) {
                plistSource = new PlistConfigSource(facade.context);
            }

            if (plistSource != null) {
                sources.add(plistSource);
            }

            ConfigKey key = new ConfigKey(moduleClass);
            ConfigErrorHandler handler = new ConfigErrorHandler(facade, 22, callback);

            ConfigSource[] sourceArray = sources.toArray(new ConfigSource[0]);

            // Each call draws a new id from the shared counter and stamps it on every source, so
            // sources from two overlapping fetches carry different ids.
            int requestId = ConfigLoader.taskIds.incrementAndGet();

            for (ConfigSource source : sourceArray) {
                source.index = requestId;
            }

            ConfigFetchTask task = new ConfigFetchTask(key, sourceArray, requestId, handler);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    static {
        AppConfigHolder facade = new AppConfigHolder(11);
        facade.context = null;
        facade.configClass = AppConfig.class;
        facade.configUrl = null;

        // A disk cache with no context is set now; initialize later replaces it with one bound to
        // the app context.
        ConfigRegistry.cache = new DiskCache(null);

        configuration = facade;
    }

    public static void resolveConfig() {
        AppConfigHolder facade = configuration;
        // instance caches the loaded config. Once it is non-null, later calls skip loading and
        // just pass the cached value to ConfigUpdater.
        Object state = facade.instance;

        if (state == null) {
            // Without a config class only an error is logged, and ConfigUpdater gets null.
            if (facade.configClass == null) {
                Log.e("AppConfigFacade", "setup() must be called before get()");
            } else {
                // Unlike fetchConfig, no remote source is used here, only URL then plist.
                ArrayList<ConfigSource> sources = new ArrayList<>(2);

                UrlConfigSource urlSource = null;

                if (!TextUtils.isEmpty(facade.configUrl)) {
                    urlSource = new UrlConfigSource(facade.configUrl);
                }

                if (urlSource != null) {
                    sources.add(urlSource);
                }

                PlistConfigSource plistSource = null;
                if (facade.context != null) {
                    plistSource = new PlistConfigSource(facade.context);
                }

                if (plistSource != null) {
                    sources.add(plistSource);
                }

                ConfigKey key = new ConfigKey(facade.configClass);

                // run returns its result directly, so loading happens on the calling thread. For
                // ActivityLifecycleTracker that is the main thread.
                Object config = ConfigLoader.run(key, sources.toArray(new ConfigSource[0])).value;

                if (config != null) {
                    facade.instance = config;
                }

                // instance was null on entry, so this branch runs whenever run returned null.
                if (facade.instance == null) {
                    Log.w("AppConfigFacade", "Falling back to the default instance. This should not happen during normal app operation. Please check your configuration setup.");

                    Class defaultClass = facade.configClass;
                    Object defaultInstance = null;

                    if (defaultClass != null) {
                        try {
                            // newInstance needs an accessible no-argument constructor, which
                            // AppConfig has by default. Any failure leaves the instance null, so
                            // ConfigUpdater can receive null.
                            defaultInstance = defaultClass.newInstance();
                        } catch (Exception e) {
                            defaultInstance = null;
                        }
                    }

                    facade.instance = defaultInstance;
                }

                state = facade.instance;
            }
        } else {
            state = facade.instance;
        }

        // Reached on every path. state is null when configClass was null or the default could not
        // be built.
        ConfigUpdater.update(state);
    }
}
