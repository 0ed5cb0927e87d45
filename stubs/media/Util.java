// Stand-in for Media3 Util.EMPTY_BYTE_ARRAY.
package media;

public final class Util { public static final byte[] EMPTY_BYTE_ARRAY = new byte[0]; }
