/*
 * Decides type matches in the opposite direction from DownMatcher. Here the token being checked is
 * the receiver of d and the fixed token is its argument. As in DownMatcher, equality and hash code
 * use only the token.
 */
package app.binding;

import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

import kotlin.jvm.internal.Intrinsics;

/**
 * Matches the wildcard type {@code TypeTokenCompanion.ANY} and every type that accepts {@code type}.
 */

public final class UpMatcher extends TypeMatcher {
    public final TypeToken type;

    public UpMatcher(TypeToken type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    @Override
    public final boolean matches(TypeToken other) {
        Intrinsics.checkNotNullParameter(other, "other");
        TypeToken.Companion.getClass();
        // Unlike DownMatcher, the wildcard test is applied to other on every call, so a matcher
        // built for any type still accepts a wildcard query.
        return other.equals(TypeTokenCompanion.ANY) || other.d(type);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpMatcher)) {
            return false;
        }
        UpMatcher that = (UpMatcher) obj;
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
        return "Up(type=" + this.type + ")";
    }
}
