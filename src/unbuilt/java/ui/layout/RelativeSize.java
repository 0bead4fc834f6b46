/*
 * Immutable relative size holding one float, compared and hashed by that value.
 */
package ui.layout;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2;

import text.StringBuilders;

/**
 * Относительный размер.
 */
public final class RelativeSize extends f_2 {
    public final float value;

    public RelativeSize(float value) {
        this.value = value;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RelativeSize)) {
            return false;
        } else {
            RelativeSize size = (RelativeSize) other;
            // Float.compare counts NaN equal to itself and separates 0.0f from -0.0f, so equals
            // agrees with Float.hashCode; a FixedSize with the same number is not equal.
            return Float.compare(this.value, size.value) == 0;
        }
    }

    public final int hashCode() {
        return Float.hashCode(value);
    }

    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Relative(value="), value, ')');
    }
}
