/*
 * Immutable holder for three values, with null-tolerant equality and hash, a copy helper that
 * replaces the third value, and a "(a, b, c)" text form. DispatchLambda kind 1 reads its first
 * element.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Triple implements Serializable {

    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Triple copyWithThird(Triple triple, Object third) {
        // Returns a new Triple with first and second kept and third replaced; the original is left
        // unchanged.
        return new Triple(triple.first, triple.second, third);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) other;
        if (!Intrinsics.areEqual(this.first, triple.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, triple.second)) {
            return false;
        }
        return Intrinsics.areEqual(this.third, triple.third);
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.first == null ? 0 : this.first.hashCode()) * 31;
        int combinedHash = (hashCode + (this.second == null ? 0 : this.second.hashCode())) * 31;
        // Nulls count as 0; element hashes 1, 2 and 3 give ((1*31)+2)*31+3 = 1026.
        return combinedHash + (this.third == null ? 0 : this.third.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
