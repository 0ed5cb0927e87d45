// Stand-in for ExoPlayer HLS FullSegmentEncryptionKeyCache: an LRU map of at most maxSize entries.
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This stub has no get, put or remove, unlike ExoPlayer's key cache.
 */
public class LruStore {
    private final LinkedHashMap backingMap;

    public LruStore(int maxSize) {
        backingMap = new LinkedHashMap(maxSize + 1, 1, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > maxSize;
            }
        };
    }
}
