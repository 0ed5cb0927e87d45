/*
 * Fetches configuration over HTTP, parses the body with the key's readFromStream and, when caching
 * is enabled, copies the raw bytes into the disk cache while parsing. load calls fetch, records
 * the outcome and status code in a NetworkRecord, and, if no value came back and fallbackToCache
 * is set, asks a UrlConfigSource for the same URL to read the cached copy. fetch must run off the
 * main thread.
 */
package hauler.request;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import config.ConfigException;

import network.NetworkRecord;

import options.RequestOptions;

import app.platform.ConfigKey;
import platform.ConfigLog;

import cache.DiskCache;

import registry.ConfigRegistry;

public final class RemoteConfigSource extends ConfigSource {
    public final String url;
    public final HashMap headers;
    public final int timeoutMs;
    public final boolean useCache;
    public final boolean fallbackToCache;
    /**
     * Written by fetch once the server answers and read by load for the record; it is 0 until the
     * first response arrives.
     */
    public int statusCode;

    public RemoteConfigSource(RequestOptions options) {
        this.url = options.url;
        this.headers = null;
        this.timeoutMs = options.timeoutMs;
        this.useCache = options.useCache;
        this.fallbackToCache = options.fallbackToCache;
    }

    @Override
    public final ConfigResponse load(ConfigKey request) {
        ConfigResponse response = new ConfigResponse();
        Exception error = null;
        Object data = null;
        try {
            long start = SystemClock.elapsedRealtime();
            data = fetch(request);
            long finish = SystemClock.elapsedRealtime();
            Object[] args = {describeIndex(), finish - start};
            if (ConfigLog.level >= 2) {
                Log.i("Hauler", String.format("[%s] hurl request duration - %dms", args));
            }
        } catch (Exception e) {
            error = e;
            ConfigLog.logError(e, "[%s] network failed", describeIndex());
        }

        NetworkRecord record = new NetworkRecord(13, (byte) 0);
        record.error = error;
        record.statusCode = statusCode;
        record.details = null;
        response.errors.add(record);
        response.value = data;

        // The cache is consulted only when the network gave no value; its errors are appended
        // after the network record, so the response lists both attempts.
        if ((data == null) && fallbackToCache) {
            ConfigLog.logDebug("[%s] network - failed, falling back to cache", describeIndex());
            UrlConfigSource cacheRequest = new UrlConfigSource(url);
            ConfigResponse cacheResponse = cacheRequest.load(request);
            if (response.value == null) {
                response.value = cacheResponse.value;
            }
            response.errors.addAll(cacheResponse.errors);
        }
        return response;
    }

    public final Object fetch(ConfigKey request) throws ConfigException, IOException {
        HttpURLConnection connection = null;
        // Blocking network I/O is refused on the main looper thread; the exception reaches load's
        // catch like any other failure.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("cannot run on the main thread");
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("url empty or null");
        try {
            ConfigLog.logDebug("[%s] network - initiating call for url - %s", describeIndex(), url);
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            // The same limit applies to connecting and to each read, e.g. 5000 gives up after 5 s
            // without a connection or without new data.
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // HttpURLConnection's own response cache is bypassed; caching goes only through the
            // editor chosen below.
            connection.setUseCaches(false);

            if (headers != null) {
                for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) headers.entrySet()) {
                    String headerKey = entry.getKey();
                    String headerValue = entry.getValue();
                    ConfigLog.logDebug("[%s] network - adding header - %s:%s", describeIndex(), headerKey, headerValue);
                    connection.addRequestProperty(headerKey, headerValue);
                }
            }
            String requestMethod = null;
            if (!TextUtils.isEmpty(requestMethod)) {
                ConfigLog.logDebug("[%s] network - setting request method - %s", describeIndex(), requestMethod);
                connection.setRequestMethod(requestMethod);
            }

            // Check the status code before attempting to fetch the body.
            statusCode = connection.getResponseCode();
            // Any 4xx or 5xx, e.g. 404, fails here before the body is read, so nothing reaches the
            // cache.
            if (statusCode >= 400) {
                throw new IOException("invalid response code: " + statusCode);
            }
            InputStream network = connection.getInputStream();
            BufferedInputStream buffer = new BufferedInputStream(network);
            CacheEditor tee;
            // Bytes are teed to disk only when caching is requested and ConfigRegistry.cache is
            // set; otherwise the stream passes through unchanged.
            if (useCache) {
                DiskCache cache = ConfigRegistry.cache;
                if (cache != null) {
                    tee = new DiskCacheEditor(cache, buffer, url);
                } else {
                    tee = new PassthroughEditor(buffer);
                }
            } else {
                tee = new PassthroughEditor(buffer);
            }

            Object responseObj;
            try {
                // Parsing reads through the editor's stream, so the bytes copied to the temp file
                // are exactly those parsed; on any throwable the temp file is discarded and the
                // error rethrown.
                responseObj = request.readFromStream(tee.inputStream());
            } catch (Throwable e) {
                tee.abort();
                throw e;
            }

            // Only a non-null parse result replaces the cache entry; a null result discards the
            // temp file and fails with an IOException.
            if (responseObj != null) {
                tee.commit();
            } else {
                tee.abort();
            }
            if (responseObj != null) {
                return responseObj;
            }
            throw new IOException("data not successfully retrieved/parsed");
        } finally {
            // Runs on success and on every failure after the connection is opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
