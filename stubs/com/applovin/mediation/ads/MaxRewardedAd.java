// Stand-in for AppLovin MAX's rewarded ad (see MaxUnit): one instance per unit id; a shown ad
// rewards the user before it closes.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final MaxUnit unit;

    private MaxRewardedAd(String adUnitId) {
        unit = new MaxUnit(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) { unit.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { unit.revenueListener = listener; }

    public boolean isReady() { return unit.ready; }

    public void loadAd() { unit.load(); }

    public void showAd() { unit.show(null); }

    public void destroy() {
        unit.destroyed = true;
        synchronized (MaxRewardedAd.class) {
            instances.remove(unit.unitId);
        }
    }
}
