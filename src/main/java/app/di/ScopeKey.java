/*
 * Key made of a scope id plus a fixed Unit argument, with equality, hash and text built from both.
 */
package app.di;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class ScopeKey {
    public final Object scopeId;

    public ScopeKey(Object scopeId) {
        this.scopeId = scopeId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScopeKey)) {
            return false;
        }
        ScopeKey scopeKey = (ScopeKey) other;
        // Keys match by scopeId; SingletonBinding passes a new Object, so its keys equal only
        // themselves.
        if (!Intrinsics.areEqual(this.scopeId, scopeKey.scopeId)) {
            return false;
        }
        Unit unit = Unit.INSTANCE;
        if (!unit.equals(unit)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is scopeId's hash times 31 plus Unit's hash, so scopeId must be non-null here
        // even though equals accepts null.
        return Unit.INSTANCE.hashCode() + (this.scopeId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The arg part always prints Unit, because no other argument is stored.
        return "ScopeKey(scopeId=" + this.scopeId + ", arg=" + Unit.INSTANCE + ")";
    }
}
