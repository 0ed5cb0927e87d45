// Stand-in for Media3 DefaultExtractorInput: reads a byte array.
package media;

public class DefaultExtractorInput {
    public long position;
    public long streamLength;
    public int peekBufferPosition;
    private final byte[] data;

    /** An input over the whole of data, positioned at position. */
    public DefaultExtractorInput(byte[] data, long position) {
        this.data = data;
        this.streamLength = data.length;
        this.position = position;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        long start = position + peekBufferPosition;
        if (start + length > streamLength) {
            if (allowEndOfInput && start == streamLength) {
                return false;
            }
            // Media3 throws the EOFException itself as a checked IOException; this stub wraps it.
            throw new java.io.UncheckedIOException(new java.io.EOFException());
        }
        System.arraycopy(data, (int) start, target, offset, length);
        peekBufferPosition += length;
        return true;
    }

    public void skipFully(int length) {
        if (position + length > streamLength) {
            throw new java.io.UncheckedIOException(new java.io.EOFException());
        }
        position += length;
        peekBufferPosition = Math.max(0, peekBufferPosition - length);
    }
}
