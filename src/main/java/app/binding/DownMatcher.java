/*
 * Decides type matches for one fixed token. Whether that token is the wildcard is cached at
 * construction, so matches() can return true without consulting the token. Equality and hash code
 * depend only on the token, so two matchers built for equal tokens behave the same as map keys.
 */
package app.binding;

import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

import kotlin.jvm.internal.Intrinsics;

/**
 * Matches every type when built for the wildcard type {@code TypeTokenCompanion.ANY},
 * otherwise the types that {@code type} accepts.
 */

public final class DownMatcher extends TypeMatcher {
    public final TypeToken type;

    public final boolean isAny;

    public DownMatcher(TypeToken type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        TypeToken.Companion.getClass();
        this.isAny = type.equals(TypeTokenCompanion.ANY);
    }

    @Override
    public final boolean matches(TypeToken other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // isAny is fixed at construction, so the wildcard case costs no token comparison on each
        // call.
        if (isAny) {
            return true;
        }
        return type.d(other);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownMatcher)) {
            return false;
        }
        DownMatcher that = (DownMatcher) obj;
        if (!Intrinsics.areEqual(type, that.type)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return "Down(type=" + this.type + ")";
    }
}
