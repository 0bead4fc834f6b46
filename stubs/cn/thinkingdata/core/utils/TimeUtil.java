// Stand-in for ThinkingData core's time helpers: dates read and written in a zone given as hours
// from UTC.
package cn.thinkingdata.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtil {
    /** GMT plus the hours (fractions allowed); the device's zone when hours is null or NaN. */
    public static TimeZone getTimeZone(Double hours) {
        if (hours == null || Double.isNaN(hours)) return TimeZone.getDefault();
        TimeZone zone = TimeZone.getTimeZone("GMT");
        zone.setRawOffset((int) Math.round(hours * 3600000));
        return zone;
    }

    /** The date of the text, or the epoch (time 0) when it cannot be read. */
    public static Date getFormatDate(String text, String pattern, double tzOffset) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(getTimeZone(tzOffset));
            return format.parse(text);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    public static String formatDate(Date date, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(date);
    }
}
