// Stand-in for AppLovin MAX's ad formats.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 50);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0);

    private final String label;
    private final int heightDp;

    private MaxAdFormat(String label, int heightDp) {
        this.label = label;
        this.heightDp = heightDp;
    }

    public String getLabel() {
        return label;
    }

    /** The banner size for the activity's width; the height is in dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density);
        // The height here is fixed per format, 50 for banners, while AppLovin derives an adaptive
        // height from the width.
        return new AppLovinSdkUtils.Size(widthDp, heightDp);
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label=" + label + "}";
    }
}
