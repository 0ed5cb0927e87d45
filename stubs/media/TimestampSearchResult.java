// Stand-in for Media3 BinarySearchSeeker.TimestampSearchResult.
package media;

public class TimestampSearchResult {
    /**
     * Not final here, unlike Media3's constant.
     */
    public static TimestampSearchResult NO_TIMESTAMP_IN_RANGE_RESULT = new TimestampSearchResult(-3, -9223372036854775807L, -1);
    public int type;
    public long timestampToUpdate;
    public long bytePositionToUpdate;

    public TimestampSearchResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.type = type;
        this.timestampToUpdate = timestampToUpdate;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }
}
