// Stand-in for AppLovin's SDK utilities.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkUtils {
    public static final class Size {
        private final int height;

        /**
         * The width is dropped here, unlike AppLovin's Size, which also keeps it for getWidth.
         */
        public Size(int width, int height) {
            this.height = height;
        }

        public int getHeight() { return height; }
    }

    public static boolean isFireOS(Context context) {
        return "Amazon".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
