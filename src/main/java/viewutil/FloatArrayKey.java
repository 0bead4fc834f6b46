/*
 * Immutable key that compares a float array by content together with an offset, so it can serve as
 * a hash-map key. Two keys built from separate arrays {1f,2f} with offset 0 are equal. The array
 * is held by reference, so changing it after insertion changes the key's hash.
 */
package viewutil;

import java.util.Arrays;

public final class FloatArrayKey {
    public final float[] values;
    public final float offset;

    public FloatArrayKey(float[] values, float offset) {
        this.values = values;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FloatArrayKey) {
            FloatArrayKey floatArrayKey = (FloatArrayKey) other;
            if (this.offset == floatArrayKey.offset && Arrays.equals(this.values, floatArrayKey.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.offset) + (Arrays.hashCode(this.values) * 31);
    }
}
