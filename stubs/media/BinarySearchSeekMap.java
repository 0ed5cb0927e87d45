// Stand-in for Media3 BinarySearchSeeker.BinarySearchSeekMap: the converter and the time/byte bounds.
package media;

public class BinarySearchSeekMap {
    public SeekTimestampConverter seekTimestampConverter;
    public long floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition;

    /**
     * durationUs is ignored; Media3 stores it as the map's duration.
     */
    public BinarySearchSeekMap(SeekTimestampConverter converter, long durationUs, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition) {
        this.seekTimestampConverter = converter;
        this.floorTimePosition = floorTimePosition;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
    }
}
