/*
 * Per-scope storage: a concurrent map for cached entries plus a plain Object kept as a lock.
 */
package app.di;

import java.util.concurrent.ConcurrentHashMap;

public final class ScopeRegistry {
    public final ConcurrentHashMap cache;
    public final Object lock;

    public ScopeRegistry() {
        this.cache = new ConcurrentHashMap();
        this.lock = new Object();
    }
}
