/*
 * Forwards MAX paid-revenue callbacks to a native ad unit. It reports the network name and revenue
 * to the unit, then sends event code 17 with the unit's place id to MaxAdapter2.
 */
package app.ads.callbacks;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import app.ixrilin.applovin.MaxAdapter2;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNative;

public final class RevenueListener implements MaxAdRevenueListener {
    /**
     * Must be a IxriLinStarAdNative, because onAdRevenuePaid casts it to that type on every call.
     */
    public final Object sdkAdInstance;

    public RevenueListener(Object sdkAdInstance) {
        this.sdkAdInstance = sdkAdInstance;
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        String networkName = maxAd.getNetworkName();
        double revenue = maxAd.getRevenue();
        IxriLinStarAdNative ixriLinStarAdNative = (IxriLinStarAdNative) this.sdkAdInstance;
        ixriLinStarAdNative.onAdSdkRevenue(networkName, revenue);
        MaxAdapter2.notifyAdEvent(17, ixriLinStarAdNative.mType, ixriLinStarAdNative.mPlaceId, false, maxAd, false);
    }
}
