package zallavan.analytics.internal;

import app.platform.ConfigErrorHandler;
import app.platform.ConfigKey;
import hauler.request.ConfigCallback;
import hauler.request.ConfigError;
import hauler.request.ConfigFetchTask;
import hauler.request.ConfigLoader;
import hauler.request.ConfigSource;
import hauler.request.PlistConfigSource;
import hauler.request.RemoteConfigSource;
import hauler.request.UrlConfigSource;
import holders.AppConfigHolder;
import cache.DiskCache;
import options.RequestOptions;
import registry.ConfigRegistry;
import updates.ConfigUpdater;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AppConfigFacade {
    public static final AppConfigHolder configuration;

    /**
     * Builds sources in priority order (remote, URL, plist) and loads them on AsyncTask's thread
     * pool; the callback gets the result.
     */
    public static void fetchConfig(ConfigCallback callback) {
        AppConfigHolder facade = configuration;
        Class moduleClass = (Class) facade.configClass;
        // Without a config class the callback is called at once, on this thread, with only a setup
        // error.
        if (moduleClass == null) {
            ConfigError holder = new ConfigError();

            String setupMessage = "setup() must be called before get()";
            IllegalStateException setupError = new IllegalStateException(setupMessage);

            String facadeTag = "AppConfigFacade";
            ConfigErrorHandler state = new ConfigErrorHandler(facadeTag, setupError, 23, false);
            holder.errors.add(state);

            callback.onResult(holder);
        } else {
            ArrayList sources = new ArrayList(3);

            String remoteUrl = (String) facade.configUrl;
            boolean hasRemoteUrl = TextUtils.isEmpty(remoteUrl) != true;
            RemoteConfigSource remoteSource = null;

            if (hasRemoteUrl) {
                RequestOptions options = new RequestOptions();
                // These first settings are overwritten below; the remote source is created with a
                // 4000 ms timeout, using the cache without falling back to it.
                options.timeoutMs = 8000;
                options.useCache = true;
                options.fallbackToCache = true;

                String relativeUrl = (String) facade.configUrl;
                options.url = relativeUrl;

                options.useCache = true;
                options.fallbackToCache = false;
                options.timeoutMs = 4000;

                RemoteConfigSource newRemoteSource = new RemoteConfigSource(options);
                remoteSource = newRemoteSource;
            }

            if (remoteSource != null) {
                sources.add(remoteSource);
            }

            // The same URL feeds both the remote source and the URL source, so both are present or
            // both absent.
            String fallbackUrl = (String) facade.configUrl;
            boolean hasFallbackUrl = TextUtils.isEmpty(fallbackUrl) != true;
            UrlConfigSource urlSource = null;

            if (hasFallbackUrl) {
                String urlString = (String) facade.configUrl;
                UrlConfigSource newUrlSource = new UrlConfigSource(urlString);
                urlSource = newUrlSource;
            }

            if (urlSource != null) {
                sources.add(urlSource);
            }

            Context context = (Context) facade.context;
            boolean hasContext = context != null;
            // The plist name is a non-empty literal, so the context check alone decides.
            boolean hasPlistName = TextUtils.isEmpty("plist/zallavan-config.plist") != true;

            PlistConfigSource plistSource = null;
            if (hasContext && hasPlistName) {
                Context resourceContext = (Context) facade.context;
                PlistConfigSource newPlistSource = new PlistConfigSource(resourceContext);
                plistSource = newPlistSource;
            }

            if (plistSource != null) {
                sources.add(plistSource);
            }

            ConfigKey key = new ConfigKey(moduleClass);
            ConfigErrorHandler handler = new ConfigErrorHandler(facade, 22, callback);

            int size = sources.size();
            // Sized exactly, so toArray fills this array and returns it.
            ConfigSource[] sourceArray = (ConfigSource[]) sources.toArray(new ConfigSource[size]);

            AtomicInteger nextId = ConfigLoader.taskIds;
            // One shared counter gives every fetch a new id, and every source in this fetch gets
            // it.
            int requestId = nextId.incrementAndGet();

            // toArray never returns null here, so this check is always true.
            if (sourceArray != null) {
                int index = 0;
                int length = sourceArray.length;

                while (index < length) {
                    ConfigSource source = sourceArray[index];
                    source.index = requestId;
                    index++;
                }
            }

            ConfigFetchTask task = new ConfigFetchTask(key, sourceArray, requestId, handler);

            Void[] voidArgs = new Void[0];
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            task.executeOnExecutor(executor, voidArgs);
        }
    }

    static {
        // configClass is set to AppConfig here, so the setup error above is reached only if
        // something later sets it to null.
        AppConfigHolder facade = new AppConfigHolder(11);

        Context initialContext = null;
        facade.context = initialContext;

        Class configModule = AppConfig.class;
        facade.configClass = configModule;

        Object remoteUrl = null;
        facade.configUrl = remoteUrl;

        // A disk cache with no context is set now; initialize later replaces it with one bound to
        // the app context.
        DiskCache diskCache = new DiskCache(initialContext);
        ConfigRegistry.cache = diskCache;

        configuration = facade;
    }

    /**
     * Loads config synchronously once, caches it in instance and passes the result to
     * ConfigUpdater.
     */
    public static void resolveConfig() {
        AppConfigHolder facade = configuration;
        Object state = facade.instance;
        // True when no instance is cached yet, despite the name.
        boolean hasState = state == null;

        if (hasState) {
            Class moduleClass = (Class) facade.configClass;
            // True when the class is missing, despite the name; then only an error is logged and
            // ConfigUpdater gets null.
            boolean hasModuleClass = moduleClass == null;

            if (hasModuleClass) {
                String setupMessage = "setup() must be called before get()";
                Log.e("AppConfigFacade", setupMessage);
            } else {
                // Unlike fetchConfig, there is no remote source here, only the URL and the plist.
                ArrayList sources = new ArrayList(2);

                String remoteUrl = (String) facade.configUrl;
                boolean hasRemoteUrl = TextUtils.isEmpty(remoteUrl) != true;
                UrlConfigSource urlSource = null;

                if (hasRemoteUrl) {
                    String relativeUrl = (String) facade.configUrl;
                    UrlConfigSource newUrlSource = new UrlConfigSource(relativeUrl);
                    urlSource = newUrlSource;
                }

                if (urlSource != null) {
                    sources.add(urlSource);
                }

                Context context = (Context) facade.context;
                boolean hasContext = context != null;
                boolean hasPlistName = TextUtils.isEmpty("plist/zallavan-config.plist") != true;

                PlistConfigSource plistSource = null;
                if (hasContext && hasPlistName) {
                    Context appContext = (Context) facade.context;
                    PlistConfigSource newPlistSource = new PlistConfigSource(appContext);
                    plistSource = newPlistSource;
                }

                if (plistSource != null) {
                    sources.add(plistSource);
                }

                Class keyClass = (Class) facade.configClass;
                ConfigKey key = new ConfigKey(keyClass);

                int size = sources.size();
                ConfigSource[] sourceArray = (ConfigSource[]) sources.toArray(new ConfigSource[size]);

                Object config = ConfigLoader.run(key, sourceArray).value;

                // A null result keeps whatever instance is already cached.
                if (config != null) {
                    facade.instance = config;
                }

                Object loadedConfig = facade.instance;
                boolean needsFallback = loadedConfig == null;

                if (needsFallback) {
                    String fallbackMessage = "Falling back to the default instance. This should not happen during normal app operation. Please check your configuration setup.";
                    String facadeTag = "AppConfigFacade";
                    Log.w(facadeTag, fallbackMessage);

                    Class defaultClass = (Class) facade.configClass;
                    Object defaultInstance = null;

                    if (defaultClass != null) {
                        try {
                            // A class with no usable no-arg constructor leaves instance null, so
                            // the next call tries the load again.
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

        ConfigUpdater.update(state);
    }
}
