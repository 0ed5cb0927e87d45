package media.extract;

import extractor.AnalyticsMessenger;
import extractor.MediaSegment;
import extractor.TrackOutput;

import java.io.EOFException;
import java.math.RoundingMode;

import audio.PcmFormat;

import common.Format;
import common.FormatBuilder;
import common.MimeTypes;
import common.StreamFormatException;

import util.Util;

import source.DecryptException;
import source.ParserException;
import source.ReadException;
import source.SeekException;
import source.SourceException;
import source.UnsupportedException;

/**
 * Demuxes blocks of streams
 */
public final class BlockDemuxer implements Demuxer {

    /**
     * The number of bytes to buffer before the complete blocks are written
     */
    public final int blockSize;

    /**
     * The header of the stream
     */
    public final PcmFormat header;

    /**
     * The output component used to register the seek map for the stream
     */
    public final AnalyticsMessenger output;

    /**
     * The sink used to write the stream
     */
    public final TrackOutput sink;

    /**
     * The format for the stream
     */
    public final Format format;

    /**
     * The number of blocks written since the last reset
     */
    public long blockCount;

    /**
     * The number of bytes that have been successfuly read from the buffered
     * data that have not yet been demuxed - effectively buffered data
     */
    public int bufferedBytes;

    /**
     * The base timestamp that gets added to the current stream timestamp
     */
    public long baseTimeUs;

    /**
     * Construct a new instance with the stream details and configure the
     * format accordingly
     *
     * @param output   The output component used to register the seek map
     * @param sink     The sink used to write the stream
     * @param header   The header of the stream
     * @param mimeType The mime type of the stream
     * @param encoding The PCM encoding of the stream
     *
     * @throws StreamFormatException If the block size of the header does not
     *                               match its channels and bits per sample
     */
    public BlockDemuxer(AnalyticsMessenger output,
                        TrackOutput sink,
                        PcmFormat header,
                        String mimeType,
                        int encoding) throws StreamFormatException {

        this.output = output;
        this.sink = sink;
        this.header = header;

        // A block holds one sample for every channel, e.g. (2 channels * 16 bits) / 8 = 4 bytes. A
        // header with any other block size is rejected.
        int calculatedBlockSize = (header.channels * header.bitsPerSample) / 8;
        if (calculatedBlockSize != header.blockSize) {
            throw StreamFormatException.create(null, "Expected block size: " +
                    calculatedBlockSize + "; got: " + header.blockSize);
        }

        // e.g. 44100 Hz with 4-byte blocks gives 176400 bytes per second and a bit rate of
        // 1411200.
        int bytesPerSecond = header.sampleRate * calculatedBlockSize;
        int bitRate = bytesPerSecond * 8;

        // About a tenth of a second is written at a time, but never less than one block: 176400 /
        // 10 = 17640 bytes. The same value is the largest sample the sink is told to expect.
        this.blockSize = Math.max(calculatedBlockSize, bytesPerSecond / 10);

        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = MimeTypes.mimeTypeFor(mimeType);
        builder.averageBitrate = bitRate;
        builder.peakBitrate = bitRate;
        builder.maxInputSize = blockSize;
        builder.pcmBitsPerSample = header.bitsPerSample;
        builder.channelCount = header.channels;
        builder.sampleRate = header.sampleRate;
        builder.pcmEncoding = encoding;
        format = new Format(builder);
    }

    /**
     * Demux a portion of the stream
     *
     * @param input         The input to read from
     * @param consumeLength The number of bytes to read
     *
     * @return {@code true} if the given length was consumed or the input ended
     */
    @Override
    public final boolean consume(MediaSegment input, long consumeLength) throws
            EOFException, ParserException, DecryptException, ReadException,
            SeekException, UnsupportedException, SourceException {

        // The loop stops once a full buffer is held or the requested length is used up. Bytes past
        // blockSize stay in the input for the next call.
        while (consumeLength > 0 && bufferedBytes < blockSize) {

            // Buffer the smaller of either the number of bytes missing in the
            // buffer, or the remaining length to consume
            int bufferLength = (int) Math.min(blockSize - bufferedBytes,
                    consumeLength);

            // Read as much of the buffer
            int bytesRead = sink.sampleData(input, bufferLength, true);

            // -1 from the sink means the input ended. Zeroing the length makes this call return
            // true.
            if (bytesRead == -1) {

                // If there are no more bytes to read, force the loop to stop
                consumeLength = 0;
            } else {

                // Update the number of successfully read bytes
                bufferedBytes += bytesRead;

                // Update the number of bytes unread in the stream
                consumeLength -= bytesRead;
            }
        }

        // Only whole blocks are written. A trailing partial block stays pending in the sink and
        // starts the next sample.
        int completeBlockCount = bufferedBytes / header.blockSize;

        // The timestamp is the number of blocks already written over the sample rate, rounded
        // down, e.g. 22050 blocks at 44100 Hz start 500000 us after baseTimeUs.
        if (completeBlockCount > 0) {

            // The complete block size, in bytes
            int bytesInBlocks = completeBlockCount * header.blockSize;

            // Calculate the timestamp value of the current block
            long timestampUs = baseTimeUs + Util.scaleLargeTimestamp
                    (blockCount, 1000000L, header.sampleRate, RoundingMode.FLOOR);

            // Passed as the offset so these bytes stay pending in the sink, after the sample being
            // marked.
            int remainingBytes = bufferedBytes - bytesInBlocks;

            // Mark the sample as complete in the current write sink
            sink.sampleMetadata(timestampUs, 1, bytesInBlocks,
                    remainingBytes, null);

            // Register the number of blocks written to the stream
            blockCount += completeBlockCount;

            // Register the number of still unused bytes in the buffer
            bufferedBytes = remainingBytes;
        }

        // This is also true when the input ended, because the length was zeroed then.
        return consumeLength <= 0;
    }

    /**
     * Initialize this demuxer with the values necessary to demux the stream
     * properly
     *
     * @param offset  The position of the first sample in the stream
     * @param dataEnd The position of the first byte after the samples
     */
    @Override
    public final void init(int offset, long dataEnd) {

        // Instantiate a seek map that will be used to configure the byte stream
        ConstantBitrateSeekMap seekMap = new ConstantBitrateSeekMap
                (header, 1, offset, dataEnd);

        // Register the seek map with the output
        output.setSeekMap(seekMap);

        // The format was fixed in the constructor and does not change across resets.
        sink.format(format);
    }

    /**
     * Reset the buffered data with the base timestamp
     *
     * @param baseTimeUs
     */
    @Override
    public final void reset(long baseTimeUs) {
        // Timestamps restart from this base with the block count at zero. Any partly buffered byte
        // count is dropped here.
        this.baseTimeUs = baseTimeUs;

        bufferedBytes = 0;
        blockCount = 0;
    }
}
