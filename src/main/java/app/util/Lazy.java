/*
 * Computes a value on the first getValue call and caches it, using double-checked locking. The
 * fast path is a volatile read with no lock; a recheck under the lock lets only one thread run the
 * supplier. UNINITIALIZED marks a value not yet computed, so null is a valid cached result.
 */
package app.util;

import functional.Supplier;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Lazy implements Serializable {

    public Supplier initializer;
    public volatile Object cachedValue;
    public final Object lock = this;

    public Lazy(Supplier initializer) {
        this.initializer = initializer;
        this.cachedValue = Uninitialized.UNINITIALIZED;
    }

    public final Object getValue() {
        Object value = this.cachedValue;
        Uninitialized uninitialized = Uninitialized.UNINITIALIZED;
        if (value != uninitialized) {
            return value;
        }
        Object current;
        synchronized (this.lock) {
            current = this.cachedValue;
            if (current == uninitialized) {
                Supplier supplier = this.initializer;
                Intrinsics.checkNotNull(supplier);
                // If the supplier throws, cachedValue stays UNINITIALIZED and the supplier is
                // kept, so the next call tries again.
                current = supplier.get();
                this.cachedValue = current;
                // Cleared only after cachedValue is set, so no later call reaches the null check
                // on it.
                this.initializer = null;
            }
        }
        return current;
    }

    @Override
    public final String toString() {
        // Does not trigger computation; an uncomputed value prints a fixed notice instead.
        return this.cachedValue != Uninitialized.UNINITIALIZED ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
