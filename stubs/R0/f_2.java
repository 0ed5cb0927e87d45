// Stand-in for Media3 BinarySearchSeeker.SeekOperationParams (a = calculateNextSearchBytePosition).
package R0;

public class f_2 {
    /** seekTimeUs, targetTimePosition, approxBytesPerFrame, floor/ceiling time, floor/ceiling byte, next search byte. */
    public long a, b, c, d, e, f, g, h;

    public f_2(long seekTimeUs, long targetTimePosition, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition) {
        a = seekTimeUs;
        b = targetTimePosition;
        // The PS seeker's approxBytesPerFrame, a constant folded in by R8.
        c = 188;
        d = floorTimePosition;
        e = ceilingTimePosition;
        f = floorBytePosition;
        g = ceilingBytePosition;
        h = a(b, d, e, f, g, c);
    }

    public static long a(long targetTimePosition, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame) {
        if (floorBytePosition + 1 >= ceilingBytePosition || floorTimePosition + 1 >= ceilingTimePosition) {
            return floorBytePosition;
        }
        float bytesPerTimeUnit = (float) (ceilingBytePosition - floorBytePosition) / (ceilingTimePosition - floorTimePosition);
        // Aim roughly one frame before the interpolated position.
        long position = (long) ((targetTimePosition - floorTimePosition) * bytesPerTimeUnit) - approxBytesPerFrame + floorBytePosition;
        return Math.max(floorBytePosition, Math.min(position, ceilingBytePosition - 1));
    }
}
