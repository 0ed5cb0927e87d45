package media.seek;

import F0.K_2;

import R0.e_2;
import R0.f_2;
import R0.g_2;
import R0.h_2;
import R0.i_2;
import R0.l_2;

import media.Assertions;

/**
 * Narrows a byte range toward a target time. At each guessed position it asks timestampSeeker
 * whether that data lies before, past or at the target.
 */
public final class BinarySearchSeeker {

    public final i_2 timestampSeeker;
    public final int minimumSeekRange;
    public final e_2 seekMap;
    public f_2 seekOperationParams;

    public BinarySearchSeeker(
            g_2 timestampConverter,
            i_2 timestampSeeker,
            long durationUs,
            long dataStartPosition,
            long dataEndPosition,
            long approxBytesPerFrame,
            long durationPerFrameUs,
            int minimumSearchRange) {

        this.timestampSeeker = timestampSeeker;
        this.minimumSeekRange = minimumSearchRange;

        // Initialize seek map
        seekMap = new e_2(
                timestampConverter,
                durationUs,
                dataStartPosition,
                dataEndPosition,
                approxBytesPerFrame,
                durationPerFrameUs
        );
    }

    /**
     * Big-endian read of four bytes, so 00 00 01 02 gives 258. offset + 3 must lie within data.
     */
    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24
                | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF);
    }

    /**
     * Returns 0 when the reader is already at targetPosition. Otherwise it stores the position in
     * positionHolder and returns 1, so the caller seeks there and calls search again.
     */
    public static int resolvePosition(l_2 reader, long targetPosition, K_2 positionHolder) {
        if (targetPosition == reader.y) {
            return 0;
        } else {
            positionHolder.b = targetPosition;
            return 1;
        }
    }

    /**
     * Needs startSeek first. Each return of 1 asks for a seek and another call to search, and
     * seekOperationParams is cleared once the search ends.
     */
    public final int search(l_2 input, K_2 seekPositionHolder) {
        long targetPosition;

        while (true) {
            f_2 seekParams = seekOperationParams;
            Assertions.checkStateNotNull(seekParams);
            long floorPosition = seekParams.f;
            long ceilingPosition = seekParams.g;
            targetPosition = seekParams.h;

            // Once floor and ceiling are within minimumSeekRange bytes, the floor position is
            // taken as the answer.
            if (ceilingPosition - floorPosition <= minimumSeekRange) {
                // Seek operation completed: resolve the seek position
                seekOperationParams = null;
                timestampSeeker.onSeekFinished();
                return resolvePosition(input, floorPosition, seekPositionHolder);
            }

            // Adjust reader position if needed; skip only up to 256 KiB, otherwise request a seek
            long bytesToSkip = targetPosition - input.y;
            // A backward move cannot be skipped either, so it too becomes a seek request.
            if (bytesToSkip < 0 || bytesToSkip > 262144L) {
                return resolvePosition(input, targetPosition, seekPositionHolder);
            }
            // bytesToSkip is between 0 and 262144 here, so it fits in an int.
            input.skipFully((int) bytesToSkip);
            input.A = 0;

            h_2 searchResult = timestampSeeker.c(input, seekParams.b);
            int resultType = searchResult.a;

            // Process the search result
            if (resultType == -3) {
                // Seek operation completed
                seekOperationParams = null;
                timestampSeeker.onSeekFinished();
                return resolvePosition(input, targetPosition, seekPositionHolder);
            }

            long resultTimeUs = searchResult.b;
            long resultPosition = searchResult.c;

            switch (resultType) {
                case -2: {
                    // Result lies before the target: raise the floor bound
                    seekParams.d = resultTimeUs;
                    seekParams.f = resultPosition;
                    long newFloorTimeUs = seekParams.e;
                    long newFloorPosition = seekParams.g;
                    long approximateDataSize = seekParams.c;
                    long newTargetPosition = f_2.a(
                            seekParams.b,
                            resultTimeUs,
                            newFloorTimeUs,
                            resultPosition,
                            newFloorPosition,
                            approximateDataSize
                    );
                    seekParams.h = newTargetPosition;
                }
                break;
                case -1: {
                    // Result lies past the target: lower the ceiling bound
                    seekParams.e = resultTimeUs;
                    seekParams.g = resultPosition;
                    long floorTimeUs;

                    floorTimeUs = seekParams.d;
                    long currentFloorPosition = seekParams.f;
                    long approximateDataSize = seekParams.c;

                    // Compute next seek position between the updated floor and ceiling timestamps
                    long newFloorTimeUs = f_2.a(
                            seekParams.b,
                            floorTimeUs,
                            resultTimeUs,
                            currentFloorPosition,
                            resultPosition,
                            approximateDataSize
                    );
                    seekParams.h = newFloorTimeUs;
                }
                break;

                case 0: {
                    // Seek operation has been concluded; target position reached
                    long skipDistance = resultPosition - input.y;
                    // Only a forward skip of at most 262144 bytes is done here. Otherwise
                    // resolvePosition asks for a seek to resultPosition.
                    if (skipDistance >= 0 && skipDistance <= 262144L) {
                        input.skipFully((int) skipDistance);
                    }
                    // Reset seekOperationParams to signal completion
                    seekOperationParams = null;
                    timestampSeeker.onSeekFinished();
                    return resolvePosition(input, resultPosition, seekPositionHolder);
                }
                default:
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
        // A repeat call with the same time keeps the current bounds, so a search in progress
        // continues instead of restarting from the seekMap bounds.
        if (seekOperationParams == null || seekOperationParams.a != timeUs) {
            seekOperationParams = new f_2(
                    timeUs,
                    seekMap.a.timeUsToTargetTime(timeUs),
                    seekMap.d,
                    seekMap.e,
                    seekMap.f,
                    seekMap.g
            );
        }
    }
}
