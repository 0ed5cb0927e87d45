// Stand-in for Media3 BinarySearchSeeker.TimestampSearchResult (d = NO_TIMESTAMP_IN_RANGE_RESULT).
package R0;

public class h_2 {
    public static h_2 d = new h_2(-3, -9223372036854775807L, -1);
    public int a;
    public long b;
    public long c;

    public h_2(int type, long timestampToUpdate, long bytePositionToUpdate) {
        a = type;
        b = timestampToUpdate;
        c = bytePositionToUpdate;
    }
}
