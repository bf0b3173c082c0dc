/*
 * Holds an immutable width and height read from a Bitmap, with value equality, a hash, WxH text
 * and ordering by pixel area.
 */
package facedetect;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Size2 implements Comparable<Size2>, Serializable {
    public static final long serialVersionUID = 7689808733290872361L;

    public final int width;
    public final int height;

    public Size2(final Bitmap bmp) {
        width = bmp.getWidth();
        height = bmp.getHeight();
    }

    /**
     * format(640, 480) gives "640x480"; toString uses it.
     */
    public static final String format(int pw, int ph) {
        return pw + "x" + ph;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof Size2)) {
            return false;
        }
        final Size2 otherSize = (Size2) other;
        return width == otherSize.width && height == otherSize.height;
    }

    @Override
    public int hashCode() {
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return format(width, height);
    }

    @Override
    public int compareTo(final Size2 other) {
        // Orders by area only: 2x6 against 3x3 gives 12 - 9 = 3, and 4x3 against 2x6 gives 0 even
        // though equals is false.
        return width * height - other.width * other.height;
    }
}
