// Stand-in for an R8 string-concat outline: a + b.
package O6;

public final class e_2 { public static String k(String a, Object b) { return a + b; } }
