// Stand-in for ThinkingData core's system-property reader.
package cn.thinkingdata.core.utils;

public final class TDCommonUtil {
    public static String getProp(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
