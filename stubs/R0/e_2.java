// Stand-in for Media3 BinarySearchSeeker.BinarySearchSeekMap: the converter and the time/byte bounds.
package R0;

public class e_2 {
    public R0.g_2 a;
    public long d, e, f, g;

    public e_2(R0.g_2 converter, long durationUs, long floorTimePosition, long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition) {
        this.a = converter;
        this.d = floorTimePosition;
        this.e = ceilingTimePosition;
        this.f = floorBytePosition;
        this.g = ceilingBytePosition;
    }
}
