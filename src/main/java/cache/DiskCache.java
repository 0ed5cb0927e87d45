package cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.platform.ConfigKey;
import config.ConfigException;

/**
 * Hauler's disk cache: one file per URL in the "hauler" folder of the app's cache directory.
 */
public class DiskCache {
    /**
     * Stays null when no context was given.
     */
    public File cacheDir;

    public DiskCache(Context context) {
        // Without a context there is no folder; the sources then store and read nothing.
        if (context != null) {
            cacheDir = new File(context.getCacheDir(), "hauler");
            // mkdirs also creates missing parents and returns false when the folder already
            // exists.
            cacheDir.mkdirs();
        }
    }

    /**
     * The hex SHA-1 of the URL, so any URL gives a stable, file-safe name.
     */
    public static String fileNameFor(String url) {
        try {
            // UTF-8 bytes give the same digest on every device; 20 digest bytes make a
            // 40-character name.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking gives 0 to 255 and %02x pads, so 10 becomes 0a.
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses a cached file through the request; a missing file gives null.
     */
    public static Object readFile(File file, ConfigKey request) throws ConfigException, IOException {
        if (!file.exists()) {
            return null;
        }
        // The stream is closed even when parsing throws.
        try (InputStream stream = new FileInputStream(file)) {
            return request.readFromStream(stream);
        }
    }
}
