// Stand-in for AppLovin MAX's native ad loader (see ads/MaxUnit): a load fills the given view and
// calls the listener back on the main looper; a filled load pays its revenue.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxUnit;

public class MaxNativeAdLoader {
    private final MaxUnit unit;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        unit = new MaxUnit(adUnitId, MaxAdFormat.NATIVE);
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd(MaxNativeAdView view) {
        System.out.println("MAX load NATIVE " + unit.unitId);
        unit.main.post(() -> {
            if (listener == null) return;
            if (!unit.fills()) {
                listener.onNativeAdLoadFailed(unit.unitId, MaxUnit.error(204, "No Fill"));
                return;
            }
            MaxAd ad = unit.ad(null);
            view.render(ad);
            listener.onNativeAdLoaded(view, ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
