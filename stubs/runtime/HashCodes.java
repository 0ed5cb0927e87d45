// Stand-in for an R8 hash outline: one step of a 31-based hash over a String.
package runtime;

public final class HashCodes {
    public static int combine(int acc, int multiplier, String s) {
        return (acc + s.hashCode()) * multiplier;
    }
}
