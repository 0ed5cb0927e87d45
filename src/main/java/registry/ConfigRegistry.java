package registry;

import cache.DiskCache;

/**
 * Static holder; cache is null until something assigns it.
 */
public final class ConfigRegistry {
    /**
     * The shared disk cache. The remote source writes through it and the URL source reads from it.
     */
    public static DiskCache cache;
}
