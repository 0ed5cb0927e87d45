// Stand-in for Firebase measurement value/expression.
package com.google.android.gms.internal.measurement;

public interface o_2 {

    /** A literal value: a Double, String or Boolean, or null for JavaScript null. */
    final class Value implements o_2 {
        public final Object v;

        public Value(Object v) {
            this.v = v;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Value && java.util.Objects.equals(v, ((Value) other).v);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(v);
        }

        @Override
        public String toString() {
            return String.valueOf(v);
        }
    }
}
