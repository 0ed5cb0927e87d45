/*
 * Chains two steps: resolve passes the config key and context to first, then hands first's result
 * to second as its context. The two type getters read from the matching end of the chain.
 */
package app.di;

import app.platform.ConfigKey;

import org.kodein.type.TypeToken;

import kotlin.jvm.internal.Intrinsics;

public final class Composition {
    public final Composition first;
    public final Composition second;

    public Composition(Composition first, Composition second) {
        this.first = first;
        this.second = second;
    }

    public final TypeToken getFirstType() {
        return this.first.getFirstType();
    }

    public final TypeToken getSecondType() {
        return this.second.getSecondType();
    }

    public final Object resolve(ConfigKey configKey, Object ctx) {
        // The context must be non-null on every call, including the inner call made with first's
        // result.
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Object resolvedFirst = this.first.resolve(configKey, ctx);
        // A null from first ends the chain with null, so second is never called with a null
        // context, which would fail the check above.
        return resolvedFirst != null ? this.second.resolve(configKey, resolvedFirst) : null;
    }

    @Override
    public final String toString() {
        // Nested compositions print nested, for example ((a -> b) -> c).
        return "(" + this.first + " -> " + this.second + ")";
    }
}
