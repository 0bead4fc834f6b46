/*
 * Immutable value type holding one pixel length, compared and hashed by its float value.
 */
package ui.layout;

import dimension.StringKeys;
import text.StringBuilders;

/**
 * Фиксированный размер в пикселях.
 */
public final class FixedLength extends StringKeys {
    public final float valuePx;

    public FixedLength(float valuePx) {
        this.valuePx = valuePx;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FixedLength)) {
            return false;
        } else {
            FixedLength length = (FixedLength) other;
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
            // Float.hashCode; a FixedSize with the same value is never equal.
            return Float.compare(this.valuePx, length.valuePx) == 0;
        }
    }

    public final int hashCode() {
        return Float.hashCode(valuePx);
    }

    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Fixed(valuePx="), valuePx, ')');
    }
}
