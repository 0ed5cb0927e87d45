package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Three possibly null values, equal when all three components match.
 */
public final class Triple implements Serializable {

    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a new Triple sharing first and second; the original is unchanged, and a null triple
     * throws.
     */
    public static Triple copyWithThird(Triple triple, Object third) {
        Object first = triple.first;
        Object second = triple.second;
        return new Triple(first, second, third);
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
        Object firstValue = this.first;
        int thirdHash = 0;
        // Null counts as 0; ("a", "b", "c") gives (97 * 31 + 98) * 31 + 99 = 96354.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        int combinedHash = (hashCode + (secondValue == null ? 0 : secondValue.hashCode())) * 31;
        Object thirdValue = this.third;
        if (thirdValue != null) {
            thirdHash = thirdValue.hashCode();
        }
        return combinedHash + thirdHash;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
