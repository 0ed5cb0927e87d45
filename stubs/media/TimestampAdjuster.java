// Stand-in for Media3 TimestampAdjuster.adjustTsTimestamp: 90 kHz timestamps to microseconds, offset so the first maps to firstSampleTimestampUs.
package media;

public class TimestampAdjuster {
    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;
    private final long firstSampleTimestampUs;
    private long timestampOffsetUs = -9223372036854775807L;
    private long lastUnadjustedTimestampUs = -9223372036854775807L;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public synchronized long adjustTsTimestamp(long pts90k) {
        if (pts90k == -9223372036854775807L) {
            return pts90k;
        }
        if (lastUnadjustedTimestampUs != -9223372036854775807L) {
            // Of the two 33-bit wrap counts around the last timestamp, take the one nearest to it.
            long lastPts = lastUnadjustedTimestampUs * 90000 / 1000000;
            long closestWrapCount = (lastPts + MAX_PTS_PLUS_ONE / 2) / MAX_PTS_PLUS_ONE;
            long below = pts90k + MAX_PTS_PLUS_ONE * (closestWrapCount - 1);
            long above = pts90k + MAX_PTS_PLUS_ONE * closestWrapCount;
            pts90k = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        long timeUs = pts90k * 1000000 / 90000;
        if (timestampOffsetUs == -9223372036854775807L) {
            // Media3's no-offset and shared modes get no special case here.
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
        }
        lastUnadjustedTimestampUs = timeUs;
        return timeUs + timestampOffsetUs;
    }
}
