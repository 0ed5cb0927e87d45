/*
 * Loads configuration by parsing a fixed plist file from the app's assets with the key's
 * readFromStream, timing the read and wrapping the result or the failure in a ConfigResponse.
 */
package hauler.request;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import config.ConfigException;

import app.platform.ConfigErrorHandler;
import app.platform.ConfigKey;
import platform.ConfigLog;

/**
 * Reads the plist config file from the assets/ directory of the app
 */
public final class PlistConfigSource extends ConfigSource {

    public final Context context;
    public final String path;

    public PlistConfigSource(Context context) {
        // Keeps the application context rather than the one passed in, and stays null for null
        // input so readAsset throws instead of reading.
        this.context = context != null ? context.getApplicationContext() : null;
        this.path = "plist/zallavan-config.plist";
    }

    @Override
    public final ConfigResponse load(ConfigKey request) {
        Exception error = null;
        Object data = null;
        try {
            long start = SystemClock.elapsedRealtime();
            data = readAsset(request);
            long finish = SystemClock.elapsedRealtime();
            Object[] args = {describeIndex(), finish - start};
            // Duration is logged only when ConfigLog.level is 2 or higher; failures are logged
            // regardless.
            if (ConfigLog.level >= 2) {
                Log.i("Hauler", String.format("[%s] assets request duration - %dms", args));
            }
        } catch (Exception e) {
            error = e;
            ConfigLog.logError(e, "[%s] assets failed", describeIndex());
        }

        ConfigResponse response = new ConfigResponse();
        response.value = data;
        // An entry is added on success too, with a null error, so each call adds exactly one
        // entry.
        response.errors.add(new ConfigErrorHandler("AssetsRequest", error, 23, false));
        return response;
    }

    public final Object readAsset(ConfigKey request) throws ConfigException, IOException {
        if (context == null)
            throw new IllegalArgumentException("context == null");
        if (TextUtils.isEmpty(path))
            throw new IllegalArgumentException("path == null");
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            return request.readFromStream(is);
        } finally {
            // Close failures are swallowed so they never replace the parse result or the exception
            // already thrown.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
    }
}
