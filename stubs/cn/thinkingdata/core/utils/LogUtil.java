// Stand-in for ThinkingData core's logger.
package cn.thinkingdata.core.utils;

import android.util.Log;

public final class LogUtil {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
