/*
 * Wraps an input stream so that every byte a caller reads is also written to an output stream,
 * letting a parser consume data while a copy is saved. close() leaves the output open; the owner
 * must call flushAndClose once reading ends.
 */
package hauler.request;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TeeInputStream extends InputStream {
    public final OutputStream output;
    public volatile InputStream input;

    public TeeInputStream(BufferedInputStream input, BufferedOutputStream output) {
        this.input = input;
        this.output = output;
    }

    @Override
    public int available() throws IOException {
        return input.available();
    }

    /**
     * Flush and close the output stream, ignoring failures
     */
    public synchronized void flushAndClose() {
        // Shares the monitor with the read methods, so a flush never interleaves with a write from
        // a read in progress.
        if (output != null) {
            try {
                output.flush();
            } catch (IOException e) {
                // Ignore.
            }
            try {
                output.close();
            } catch (IOException ignored) {
                // Ignore.
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Only the input is closed; the copy stays open until flushAndClose.
        input.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        input.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized int read() throws IOException {
        int result = input.read();
        if (result != -1) {
            output.write(result);
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        input.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // Skipped bytes go through the input only, so they are missing from the copy.
        return input.skip(byteCount);
    }

    @Override
    public synchronized int read(byte[] buffer) throws IOException {
        int read = input.read(buffer);
        // Only a positive count is copied; -1 at end of stream and 0 write nothing.
        if (read > 0) {
            output.write(buffer, 0, read);
        }
        return read;
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = input.read(buffer, byteOffset, byteCount);
        if (read > 0) {
            output.write(buffer, byteOffset, read);
        }
        return read;
    }
}
