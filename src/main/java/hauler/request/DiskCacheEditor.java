/*
 * Builds the cache editor for a fetch: when the cache directory exists, the read stream is wrapped
 * in a TeeInputStream that writes to a "_temp" sibling of the URL's cache file; otherwise reads
 * pass straight through and abort and commit both return false.
 */
package hauler.request;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import cache.DiskCache;

import text.FileNames;

/**
 * Copies the bytes read from the source into a temporary file. The file replaces the cache entry
 * only through commit(), so a partial read never overwrites it.
 */
public final class DiskCacheEditor extends CacheEditor {

    public final TeeInputStream tee;
    public final InputStream source;
    public final File finalFile;
    public final File tempFile;

    public DiskCacheEditor(DiskCache cache, BufferedInputStream source, String url) {
        super(0x13);
        this.source = source;

        boolean validCache = cache.cacheDir != null && cache.cacheDir.exists();
        BufferedOutputStream sink = null;
        if (validCache) {
            String fileName = DiskCache.fileNameFor(url);
            finalFile = new File(cache.cacheDir, fileName);
            // The temp file sits in the same cache directory as the final file, so commit only
            // renames within one directory.
            tempFile = new File(cache.cacheDir, FileNames.withSuffix(fileName, "_temp"));
            try {
                sink = new BufferedOutputStream(new FileOutputStream(tempFile));
            } catch (Exception e) {
                // If the temp file cannot be opened, sink stays null, so tee is null and reads
                // pass through uncached; commit then finds no temp file and returns false.
                Log.v("DiskCache", "disk cache editor failed to create stream");
            }
        } else {
            finalFile = null;
            tempFile = null;
        }

        this.tee = sink != null ? new TeeInputStream(source, sink) : null;
    }

    @Override
    public boolean abort() {
        if (tee != null)
            tee.flushAndClose();
        // The copy is closed before the temp file is deleted; returns false when there is no temp
        // file to delete.
        return tempFile != null && tempFile.delete();
    }

    @Override
    public boolean commit() {
        if (tee != null)
            tee.flushAndClose();
        return tempFile != null && tempFile.exists() && tempFile.renameTo(finalFile);
    }

    @Override
    public InputStream inputStream() {
        return tee != null ? tee : source;
    }
}
