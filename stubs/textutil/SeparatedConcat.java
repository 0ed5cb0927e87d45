// Stand-in for an R8 string-concat outline: a + b + c.
package textutil;

public final class SeparatedConcat { public static String concat(String a, String b, String c) { return a + b + c; } }
