// Stand-in for AppLovin MAX's app-open ad (see MaxUnit).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxAppOpenAd {
    private final MaxUnit unit;

    public MaxAppOpenAd(String adUnitId, Context context) {
        unit = new MaxUnit(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) { unit.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { unit.revenueListener = listener; }

    public boolean isReady() { return unit.ready; }

    public void loadAd() { unit.load(); }

    public void showAd(String placement) { unit.show(placement); }

    public void destroy() { unit.destroyed = true; }
}
