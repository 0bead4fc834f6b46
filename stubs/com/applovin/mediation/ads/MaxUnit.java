// Stand-in engine behind the AppLovin MAX ad classes: an ad unit that loads and shows for its unit
// id, calling its listeners back on the main looper. Settings (system properties): max.revenue,
// the revenue of each impression (default 0); max.nofill, unit ids that never fill (comma list);
// max.show.ms, how long a full-screen ad stays on screen (default 1000).
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MaxUnit {
    public final String unitId;
    final MaxAdFormat format;
    public final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    boolean ready;
    boolean showing;
    boolean destroyed;

    public MaxUnit(String unitId, MaxAdFormat format) {
        this.unitId = unitId;
        this.format = format;
    }

    static double revenue() {
        try {
            return Double.parseDouble(System.getProperty("max.revenue", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean fills() {
        List<String> none = Arrays.asList(System.getProperty("max.nofill", "").split(","));
        return !none.contains(unitId);
    }

    public MaxAd ad(String placement) {
        final double revenue = revenue();
        return new MaxAd() {
            @Override public String getAdUnitId() { return unitId; }
            @Override public MaxAdFormat getFormat() { return format; }
            // Every ad names AppLovin as its network and its own unit id as the network placement,
            // whereas MAX reports the mediated network that served the ad.
            @Override public String getNetworkName() { return "AppLovin"; }
            @Override public String getNetworkPlacement() { return unitId; }
            @Override public String getPlacement() { return placement; }
            @Override public double getRevenue() { return revenue; }
        };
    }

    public static MaxError error(int code, String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }
            @Override public String getMessage() { return message; }
            // The waterfall here is fixed (named Default, test Control, zero latency, no network
            // responses), whereas MAX reports the waterfall it actually ran.
            @Override public MaxAdWaterfallInfo getWaterfall() {
                return new MaxAdWaterfallInfo() {
                    @Override public String getName() { return "Default"; }
                    @Override public String getTestName() { return "Control"; }
                    @Override public long getLatencyMillis() { return 0; }
                    @Override public List<MaxNetworkResponseInfo> getNetworkResponses() { return Collections.emptyList(); }
                };
            }
        };
    }

    void load() {
        System.out.println("MAX load " + format.getLabel() + " " + unitId);
        main.post(() -> {
            if (destroyed || listener == null) return;
            if (fills()) {
                ready = true;
                listener.onAdLoaded(ad(null));
            } else {
                ready = false;
                listener.onAdLoadFailed(unitId, error(204, "No Fill"));
            }
        });
    }

    void show(String placement) {
        final MaxAd ad = ad(placement);
        if (!ready || showing) {
            System.out.println("MAX show failed " + format.getLabel() + " " + unitId);
            main.post(() -> listener.onAdDisplayFailed(ad, error(-24, "Ad not ready")));
            return;
        }
        ready = false;
        showing = true;
        System.out.println("MAX show " + format.getLabel() + " " + unitId);
        main.post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
        long onScreen = Long.parseLong(System.getProperty("max.show.ms", "1000"));
        main.postDelayed(() -> {
            if (format == MaxAdFormat.REWARDED) {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() {
                });
            }
            showing = false;
            listener.onAdHidden(ad);
        }, onScreen);
    }
}
