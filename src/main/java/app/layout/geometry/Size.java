/*
 * Immutable width and height pair with value equality on both floats.
 */
package app.layout.geometry;

public class Size {

    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {return false;}
        if (this == obj) {return true;}
        if (obj instanceof Size) {
            Size s = (Size) obj;
            return this.width == s.width && this.height == s.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the raw float bits, so equal width and height hash to 0, and swapping them gives
        // the same hash.
        return Float.floatToIntBits(this.width) ^ Float.floatToIntBits(this.height);
    }

    @Override
    public String toString() {
        // Floats print with a decimal, so Size(3, 4) gives "3.0x4.0".
        return width + "x" + height;
    }
}
