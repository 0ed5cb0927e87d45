package app.binding;

import org.kodein.type.s_2;
import org.kodein.type.t_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Matches the wildcard type {@code s_2.c} and every type that accepts {@code type}.
 */

public final class UpMatcher extends TypeMatcher {
    public final t_2 type;

    public UpMatcher(t_2 type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    @Override
    public final boolean matches(t_2 other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Result discarded; only touches the companion, throwing if it is null.
        t_2.a_3.getClass();
        // Direction is the reverse of DownMatcher: other.d is asked about type. A wildcard other
        // matches before that call.
        return other.equals(s_2.c) || other.d(type);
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
