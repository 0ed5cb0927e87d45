package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pair of possibly null values, equal when both components match.
 */
public final class Pair2 implements Serializable {

    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) other;
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        // Null counts as 0; ("a", "b") hashes to 97 * 31 + 98 = 3105.
        int hashCode = ((firstValue == null ? 0 : firstValue.hashCode()) + 0) * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
