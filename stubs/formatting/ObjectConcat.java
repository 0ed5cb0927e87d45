// Stand-in for an R8 string-concat outline: a + b.
package formatting;

public final class ObjectConcat { public static String concat(String a, Object b) { return a + b; } }
