/*
 * Static string helpers that classify config keys by type suffix and test for null or empty text.
 */
package app.util;

import java.util.regex.Pattern;

public abstract class StringUtils {
    public final static StringBuilder buffer = new StringBuilder();

    static {
        Pattern.compile("[0-9]*");
    }

    /**
     * Suffixes are checked in order, so "rate_long" gives 2 and a key with no listed suffix gives
     * 6; a null key throws.
     */
    public static int getValueType(String key) {
        if (key.endsWith("_int")) {
            return 1;
        } else if (key.endsWith("_long")) {
            return 2;
        } else if (key.endsWith("_double")) {
            return 3;
        } else if (key.endsWith("_bool")) {
            return 4;
        } else {
            return key.endsWith("_json") ? 5 : 6;
        }
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmptyText(String text) {
        if (isNullOrEmpty(text)) {
            return true;
        }
        // Text containing the literal NullOrEmpty also counts as empty, so "xNullOrEmpty" returns
        // true.
        return text.contains("NullOrEmpty");
    }
}
