package media.extract;

import extractor.SeekMap;
import extractor.SeekPoint;
import extractor.SeekPoints;

import java.math.RoundingMode;

import audio.PcmFormat;

import util.Util;

/**
 * Implementation of a seek map that can be used to streams of constant bit
 * rate
 */
public final class ConstantBitrateSeekMap implements SeekMap {

    /**
     * The total number of blocks in the stream
     */
    public final long blockTotal;

    /**
     * The starting position of the stream, relative to the source
     */
    public final long dataStart;

    /**
     * The duration of the stream, in microseconds
     */
    public final long durationUs;

    /**
     * The header of the stream
     */
    public final PcmFormat header;

    /**
     * The timescale that all data is scaled by
     */
    public final int timeScale;

    /**
     * Construct a new instance
     *
     * @param header         The header of the stream
     * @param timeScale      The timescale that the per-sample indexes are in
     * @param dataStart      the position of the first sample in the byte
     *                       <p>
     *                       stream.
     * @param dataEnd        the position of the first byte after the sample
     */
    public ConstantBitrateSeekMap(PcmFormat header,
                                  int timeScale,
                                  long dataStart,
                                  long dataEnd) {

        this.header = header;
        this.timeScale = timeScale;
        this.dataStart = dataStart;

        // Trailing bytes that do not fill a block are ignored, e.g. 1002 bytes of 4-byte blocks
        // give 250 blocks.
        blockTotal = (dataEnd - dataStart) / header.blockSize;
        durationUs = blockToUs(blockTotal);
    }

    /**
     * Convert a block to the corresponding timestamp, in microseconds
     *
     * @param block The block index
     *
     * @return The timestamp, in microseconds
     */
    public final long blockToUs(long block) {
        // The block index times the timescale, over the sample rate, rounded down. With timescale
        // 1 at 44100 Hz, block 44100 is 1000000 us.
        return Util.scaleLargeTimestamp((block * timeScale), 1000000L,
                header.sampleRate, RoundingMode.FLOOR);
    }

    /**
     * Fetch the duration of the stream, in microseconds
     */
    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    /**
     * Retrieve the seek points that tell where a certain point in the stream
     * can be found
     *
     * @param timeUs
     */
    @Override
    public final SeekPoints getSeekPoints(long timeUs) {

        // The current block that contains the timestamp to seek
        long currentBlock = Util.constrainValue((header.sampleRate *
                timeUs) / (timeScale * 1000000L), 0L, blockTotal - 1);

        // Seek offsets always fall on a block boundary, so reading resumes at the start of a whole
        // block.
        long seekOffset = currentBlock * header.blockSize + dataStart;
        long timeUs1 = blockToUs(currentBlock);

        SeekPoint currentPoint = new SeekPoint(timeUs1, seekOffset);

        // A second point is given only when the target lies strictly after this block's time and a
        // following block exists. Otherwise the same point is returned twice.
        if (timeUs1 < timeUs && currentBlock != blockTotal - 1) {

            long nextBlock = currentBlock + 1;

            long nextOffset = nextBlock * header.blockSize + dataStart;
            long nextTimeUs = blockToUs(nextBlock);

            SeekPoint nextPoint = new SeekPoint(nextTimeUs, nextOffset);

            return new SeekPoints(currentPoint, nextPoint);
        } else {

            return new SeekPoints(currentPoint, currentPoint);
        }
    }

    /**
     * Check whether the stream is seekable
     */
    @Override
    public final boolean isSeekable() {
        // Any time maps to a byte offset by arithmetic alone, so no index is needed.
        return true;
    }
}
