/*
 * Immutable pixel size value, compared and hashed by its float.
 */
package ui.layout;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2;

import text.StringBuilders;

/**
 * Фиксированный размер в пикселях.
 */
public final class FixedSize extends f_2 {
    public final float valuePx;

    public FixedSize(float valuePx) {
        this.valuePx = valuePx;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FixedSize)) {
            return false;
        } else {
            FixedSize size = (FixedSize)other;
            // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which agrees with
            // Float.hashCode; only FixedSize instances can match, so a RelativeSize holding the
            // same number differs.
            return Float.compare(this.valuePx, size.valuePx) == 0;
        }
    }

    public final int hashCode() {
        return Float.hashCode(this.valuePx);
    }

    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Fixed(valuePx="), this.valuePx, ')');
    }
}
