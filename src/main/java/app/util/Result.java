/*
 * Holds a raw value that is either a success payload or a Failure; exceptionOrNull and toString
 * check for Failure to tell the two apart.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result implements Serializable {

    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    /**
     * Takes the raw value rather than a Result; it returns the wrapped Throwable for a Failure and
     * null for anything else, including null.
     */
    public static final Throwable exceptionOrNull(Object value) {
        if (value instanceof Failure) {
            return ((Failure) value).exception;
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof Result) && Intrinsics.areEqual(this.value, ((Result) other).value);
    }

    @Override
    public final int hashCode() {
        // A null value hashes to 0.
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public final String toString() {
        if (this.value instanceof Failure) {
            return this.value.toString();
        }
        return "Success(" + this.value + ")";
    }
}
