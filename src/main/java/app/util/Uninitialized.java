/*
 * Sentinel whose single instance marks a Lazy that has not computed its value yet, so null stays a
 * valid value.
 */
package app.util;

public final class Uninitialized {
    public static final Uninitialized UNINITIALIZED = new Uninitialized();
}
