/*
 * Forwards MAX paid-revenue callbacks to an ad unit (banner, interstitial, rewarded, app-open,
 * native or native banner). It reports the network name and revenue
 * to the unit, then sends event code 17 with the unit's place id to MaxAdapter.
 */
package app.ads.callbacks;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import app.ixrilin.applovin.MaxAdapter;
import com.ixrilin.ad.base.IxriLinStarAdInterface;

public final class RevenueListener implements MaxAdRevenueListener {
    /**
     * Must be an IxriLinStarAdInterface, because onAdRevenuePaid casts it to that type on every call.
     */
    public final Object sdkAdInstance;

    public RevenueListener(Object sdkAdInstance) {
        this.sdkAdInstance = sdkAdInstance;
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        String networkName = maxAd.getNetworkName();
        double revenue = maxAd.getRevenue();
        IxriLinStarAdInterface unit = (IxriLinStarAdInterface) this.sdkAdInstance;
        unit.onAdSdkRevenue(networkName, revenue);
        MaxAdapter.notifyAdEvent(17, unit.mType, unit.mPlaceId, false, maxAd, false);
    }
}
