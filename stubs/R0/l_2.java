// Stand-in for Media3 DefaultExtractorInput (y = position, x = length, A = peekBufferPosition): reads a byte array.
package R0;

public class l_2 {
    public long y;
    public long x;
    public int A;
    private final byte[] data;

    /** An input over the whole of data, positioned at position. */
    public l_2(byte[] data, long position) {
        this.data = data;
        this.x = data.length;
        this.y = position;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        long start = y + A;
        if (start + length > x) {
            if (allowEndOfInput && start == x) {
                return false;
            }
            throw new java.io.UncheckedIOException(new java.io.EOFException());
        }
        System.arraycopy(data, (int) start, target, offset, length);
        A += length;
        return true;
    }

    public void skipFully(int length) {
        if (y + length > x) {
            throw new java.io.UncheckedIOException(new java.io.EOFException());
        }
        y += length;
        A = Math.max(0, A - length);
    }
}
