/*
 * Finds the byte position for a target time by repeatedly narrowing a floor-to-ceiling byte range.
 * startSeek builds the search state from seekMap's bounds. Each search call then skips forward or
 * asks for a seek, lets timestampSeeker inspect data at the next guess, and raises the floor or
 * lowers the ceiling. The search ends when the range is at most minimumSeekRange bytes or the
 * seeker reports a hit. At that point the state is cleared and onSeekFinished is called. search
 * requires a prior startSeek, because it checks the state is non-null.
 */
package media.seek;

import media.Assertions;
import media.BinarySearchSeekMap;
import media.DefaultExtractorInput;
import media.PositionHolder;
import media.SeekOperationParams;
import media.SeekTimestampConverter;
import media.TimestampSearchResult;
import media.TimestampSeeker;

public final class BinarySearchSeeker {

    public final TimestampSeeker timestampSeeker;
    /**
     * Range width in bytes at or below which the search stops and settles on the floor position.
     */
    public final int minimumSeekRange;
    public final BinarySearchSeekMap seekMap;
    /**
     * Current search state. It is null while no seek is active, and every finishing path in search
     * clears it.
     */
    public SeekOperationParams seekOperationParams;

    public BinarySearchSeeker(
            SeekTimestampConverter timestampConverter,
            TimestampSeeker timestampSeeker,
            long durationUs,
            long dataStartPosition,
            long dataEndPosition,
            long approxBytesPerFrame,
            long durationPerFrameUs,
            int minimumSearchRange) {

        this.timestampSeeker = timestampSeeker;
        this.minimumSeekRange = minimumSearchRange;

        // Initialize seek map
        seekMap = new BinarySearchSeekMap(
                timestampConverter,
                durationUs,
                dataStartPosition,
                dataEndPosition,
                approxBytesPerFrame,
                durationPerFrameUs
        );
    }

    /**
     * Reads four bytes big-endian: bytes 0x00 0x00 0x01 0x02 give 258. The caller must ensure
     * offset+3 is inside the array.
     */
    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24
                | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF);
    }

    /**
     * Returns 0 when the reader already sits at the target. Otherwise it records the target in
     * positionHolder and returns 1 to signal that repositioning is needed.
     */
    public static int resolvePosition(DefaultExtractorInput reader, long targetPosition, PositionHolder positionHolder) {
        if (targetPosition == reader.position) {
            return 0;
        } else {
            positionHolder.position = targetPosition;
            return 1;
        }
    }

    public final int search(DefaultExtractorInput input, PositionHolder seekPositionHolder) {
        long targetPosition;

        while (true) {
            SeekOperationParams seekParams = seekOperationParams;
            Assertions.checkStateNotNull(seekParams);
            long floorPosition = seekParams.floorBytePosition;
            long ceilingPosition = seekParams.ceilingBytePosition;
            targetPosition = seekParams.nextSearchBytePosition;

            // For example, floor 1000 and ceiling 1500 with minimumSeekRange 500 stop here and
            // resolve to byte 1000.
            if (ceilingPosition - floorPosition <= minimumSeekRange) {
                // Seek operation completed: resolve the seek position
                seekOperationParams = null;
                timestampSeeker.onSeekFinished();
                return resolvePosition(input, floorPosition, seekPositionHolder);
            }

            // Adjust reader position if needed; skip only up to 256 KiB, otherwise request a seek
            long bytesToSkip = targetPosition - input.position;
            // Backward moves and forward gaps above 262144 bytes are returned as a seek request.
            // The next search call resumes from the same nextSearchBytePosition.
            if (bytesToSkip < 0 || bytesToSkip > 262144L) {
                return resolvePosition(input, targetPosition, seekPositionHolder);
            }
            input.skipFully((int) bytesToSkip);
            // Peeking restarts from the position just skipped to.
            input.peekBufferPosition = 0;

            TimestampSearchResult searchResult = timestampSeeker.searchForTimestamp(input, seekParams.targetTimePosition);
            int resultType = searchResult.type;

            // Process the search result
            if (resultType == -3) {
                // Seek operation completed
                seekOperationParams = null;
                timestampSeeker.onSeekFinished();
                return resolvePosition(input, targetPosition, seekPositionHolder);
            }

            long resultTimeUs = searchResult.timestampToUpdate;
            long resultPosition = searchResult.bytePositionToUpdate;

            switch (resultType) {
                case -2: {
                    // Result lies before the target: raise the floor bound
                    seekParams.floorTimePosition = resultTimeUs;
                    seekParams.floorBytePosition = resultPosition;
                    // The next guess is interpolated between the new floor taken from the result
                    // and the unchanged ceiling, passed as floor time, ceiling time, floor byte
                    // and ceiling byte.
                    long newFloorTimeUs = seekParams.ceilingTimePosition;
                    long newFloorPosition = seekParams.ceilingBytePosition;
                    long approximateDataSize = seekParams.approxBytesPerFrame;
                    long newTargetPosition = SeekOperationParams.calculateNextSearchBytePosition(
                            seekParams.targetTimePosition,
                            resultTimeUs,
                            newFloorTimeUs,
                            resultPosition,
                            newFloorPosition,
                            approximateDataSize
                    );
                    seekParams.nextSearchBytePosition = newTargetPosition;
                }
                break;
                case -1: {
                    // Result lies past the target: lower the ceiling bound
                    seekParams.ceilingTimePosition = resultTimeUs;
                    seekParams.ceilingBytePosition = resultPosition;
                    long floorTimeUs;

                    floorTimeUs = seekParams.floorTimePosition;
                    long currentFloorPosition = seekParams.floorBytePosition;
                    long approximateDataSize = seekParams.approxBytesPerFrame;

                    // Compute next seek position between the updated floor and ceiling timestamps
                    long newFloorTimeUs = SeekOperationParams.calculateNextSearchBytePosition(
                            seekParams.targetTimePosition,
                            floorTimeUs,
                            resultTimeUs,
                            currentFloorPosition,
                            resultPosition,
                            approximateDataSize
                    );
                    seekParams.nextSearchBytePosition = newFloorTimeUs;
                }
                break;

                case 0: {
                    // Seek operation has been concluded; target position reached
                    long skipDistance = resultPosition - input.position;
                    // Only a forward gap of up to 262144 bytes is skipped in place. Otherwise
                    // resolvePosition below requests a seek to resultPosition.
                    if (skipDistance >= 0 && skipDistance <= 262144L) {
                        input.skipFully((int) skipDistance);
                    }
                    // Reset seekOperationParams to signal completion
                    seekOperationParams = null;
                    timestampSeeker.onSeekFinished();
                    return resolvePosition(input, resultPosition, seekPositionHolder);
                }
                default:
                    // Any result type other than -3, -2, -1 or 0 is rejected.
                    throw new IllegalStateException("Invalid case");
            }
        }
    }

    /**
     * Initializes the seeking operation if a new timeUs target is provided.
     *
     * @param timeUs Target time for seeking in microseconds.
     */
    public final void startSeek(long timeUs) {
        // Repeating the call with the same time keeps the already narrowed bounds instead of
        // restarting from seekMap's full range.
        if (seekOperationParams == null || seekOperationParams.seekTimeUs != timeUs) {
            // The requested time is kept as seekTimeUs, while the search compares against the
            // value produced by timeUsToTargetTime.
            seekOperationParams = new SeekOperationParams(
                    timeUs,
                    seekMap.seekTimestampConverter.timeUsToTargetTime(timeUs),
                    seekMap.floorTimePosition,
                    seekMap.ceilingTimePosition,
                    seekMap.floorBytePosition,
                    seekMap.ceilingBytePosition
            );
        }
    }
}
