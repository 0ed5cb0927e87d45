// Stand-in for an R8 string-concat outline: a + b + c.
package w;

public final class a_2 { public static String d(String a, String b, String c) { return a + b + c; } }
