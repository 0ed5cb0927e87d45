// Stand-in for R8 string-concat outline: a + b.
package text;

public final class PairConcat { public static String concat(String a, String b) { return a + b; } }
