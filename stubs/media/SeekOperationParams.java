// Stand-in for Media3 BinarySearchSeeker.SeekOperationParams.
package media;

public class SeekOperationParams {
    public long seekTimeUs, targetTimePosition, approxBytesPerFrame, floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition, nextSearchBytePosition;

    public SeekOperationParams(long seekTimeUs, long targetTimePosition, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition) {
        this.seekTimeUs = seekTimeUs;
        this.targetTimePosition = targetTimePosition;
        // The PS seeker's approxBytesPerFrame, a constant folded in by R8.
        approxBytesPerFrame = 188;
        this.floorTimePosition = floorTimePosition;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        nextSearchBytePosition = calculateNextSearchBytePosition(this.targetTimePosition, this.floorTimePosition, this.ceilingTimePosition, this.floorBytePosition, this.ceilingBytePosition, approxBytesPerFrame);
    }

    public static long calculateNextSearchBytePosition(long targetTimePosition, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame) {
        if (floorBytePosition + 1 >= ceilingBytePosition || floorTimePosition + 1 >= ceilingTimePosition) {
            return floorBytePosition;
        }
        float bytesPerTimeUnit = (float) (ceilingBytePosition - floorBytePosition) / (ceilingTimePosition - floorTimePosition);
        // Aim roughly one frame before the interpolated position.
        long position = (long) ((targetTimePosition - floorTimePosition) * bytesPerTimeUnit) - approxBytesPerFrame + floorBytePosition;
        return Math.max(floorBytePosition, Math.min(position, ceilingBytePosition - 1));
    }
}
