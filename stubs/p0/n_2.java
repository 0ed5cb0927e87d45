// Stand-in for Media3 ParsableByteArray (a data, b position, c limit; a() bytesLeft, E reset(limit), F reset(data,limit), H setPosition, I skipBytes, v readUnsignedByte, B readUnsignedShort).
package p0;

public class n_2 {
    public byte[] a;
    public int b;
    public int c;

    public n_2() {
        a = t_2.f;
    }

    public int a() {
        return c - b;
    }

    public void E(int limit) {
        F(a.length < limit ? new byte[limit] : a, limit);
    }

    public void F(byte[] data, int limit) {
        a = data;
        c = limit;
        b = 0;
    }

    public void H(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException();
        }
        b = position;
    }

    public void I(int bytes) {
        H(b + bytes);
    }

    public int v() {
        return a[b++] & 0xFF;
    }

    public int B() {
        int value = (a[b] & 0xFF) << 8 | (a[b + 1] & 0xFF);
        b += 2;
        return value;
    }
}
