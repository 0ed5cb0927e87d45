package media.extract;

import extractor.MediaSegment;

import java.io.EOFException;

import source.DecryptException;
import source.ParserException;
import source.ReadException;
import source.SeekException;
import source.SourceException;
import source.UnsupportedException;

/**
 * Writes the samples of a stream to a track output
 */
public interface Demuxer {

    /**
     * Initialize this instance to read
     *
     * @param offset  The position of the first sample in the stream
     * @param dataEnd The position of the first byte after the samples
     */
    void init(int offset, long dataEnd);

    /**
     * Read up to {@code length} bytes from the input and write the complete
     * blocks among them
     *
     * @return {@code true} if the given length was consumed or the input ended
     */
    boolean consume(MediaSegment input, long length) throws EOFException, ParserException, DecryptException, ReadException, SeekException, UnsupportedException, SourceException;

    /**
     * Reset this instance to read from a new position
     *
     * @param baseTimestampUs The timestamp added to the timestamps of the
     *                        samples written after the reset
     */
    void reset(long baseTimestampUs);
}
