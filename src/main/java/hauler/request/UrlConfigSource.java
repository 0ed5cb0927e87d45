/*
 * Reads configuration from the disk cache entry stored for a URL, parsing it with the key's
 * readFromStream, and wraps the value or the failure in a ConfigResponse; RemoteConfigSource uses
 * it as its cache fallback.
 */
package hauler.request;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import config.ConfigException;

import app.platform.ConfigErrorHandler;
import app.platform.ConfigKey;
import platform.ConfigLog;

import cache.DiskCache;

import registry.ConfigRegistry;

public final class UrlConfigSource extends ConfigSource {
    public final String url;

    public UrlConfigSource(String url) {
        this.url = url;
    }

    @Override
    public final ConfigResponse load(ConfigKey request) {
        Exception error = null;
        Object data = null;
        try {
            long start = SystemClock.elapsedRealtime();
            data = readCache(request);
            long finish = SystemClock.elapsedRealtime();
            Object[] args = {describeIndex(), finish - start};
            if (ConfigLog.level >= 2) {
                Log.i("Hauler", String.format("[%s] cache request duration - %dms", args));
            }
        } catch (Exception e) {
            error = e;
            ConfigLog.logError(e, "[%s] cache failed", describeIndex());
        }

        ConfigResponse response = new ConfigResponse();
        response.value = data;
        // Added even on success with a null error, so each call yields one entry.
        response.errors.add(new ConfigErrorHandler("CacheRequest", error, 23, false));
        return response;
    }

    public final Object readCache(ConfigKey request) throws ConfigException, IOException {
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("url empty or null");
        DiskCache cache = ConfigRegistry.cache;
        if (cache == null)
            throw new IllegalStateException("cache not set-up... call HurlCache.setup() before requesting data from the cache");
        Object data = null;
        // Locks the shared cache object while checking the directory and reading the file.
        synchronized (cache) {
            if (cache.cacheDir != null && cache.cacheDir.exists()) {
                // DiskCache.fileNameFor gives the same name DiskCacheEditor commits to, so this
                // reads what a successful fetch stored.
                File file = new File(cache.cacheDir, DiskCache.fileNameFor(url));
                data = DiskCache.readFile(file, request);
            }
        }
        // Null when the cache directory is missing, which load reports as no value with no error.
        return data;
    }
}
