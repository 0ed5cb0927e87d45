/*
 * Immutable pair of float width and height, with value equality, hashing and a "WxH" text form.
 */
package geometry;

public final class SizeF {
  public final float width;
  public final float height;

  public SizeF(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object o) {
    // Fields are compared with ==, so a size holding NaN equals only itself.
    return o == null ? false : this == o ? true : o instanceof SizeF && ((SizeF)o).width == this.width && ((SizeF)o).height == this.height;
  }

  @Override
  public final int hashCode() {
    // XOR is symmetric, so swapped sizes such as 2x3 and 3x2 hash alike.
    return Float.floatToIntBits(width) ^ Float.floatToIntBits(height);
  }

  @Override
  public final String toString() {
    return width + "x" + height;
  }
}
