// Stand-in for Media3 Util.EMPTY_BYTE_ARRAY.
package p0;

public final class t_2 { public static final byte[] f = new byte[0]; }
