// Stand-in for AppLovin MAX's interstitial ad (see MaxUnit).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final MaxUnit unit;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        unit = new MaxUnit(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) { unit.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { unit.revenueListener = listener; }

    public boolean isReady() { return unit.ready; }

    public void loadAd() { unit.load(); }

    public void showAd() { unit.show(null); }

    public void destroy() { unit.destroyed = true; }
}
