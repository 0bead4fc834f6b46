package util;

/**
 * The time units of strategy rules: day 1, week 2, month 3, hour 4, minute 5, else 0.
 */
public final class StringKeys {
    public static int parseTimeUnit(String unit) {
        if (unit == null) return 0;
        switch (unit.toLowerCase(java.util.Locale.ROOT)) {
            case "day": return 1;
            case "week": return 2;
            case "month": return 3;
            case "hour": return 4;
            case "minute": return 5;
            default: return 0;
        }
    }
}
