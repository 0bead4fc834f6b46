/*
 * Relays banner callbacks from the AppLovin MAX SDK to the IxriLinStarAdBanner the listener was
 * built with. Each handler first logs under "live_max" with the banner's type name and then calls
 * the matching banner hook. Clicks and displays are also sent to MaxAdapter.notifyAdEvent, and
 * load failures go to MaxAdapter's failure log. A successful load checks the banner's status to
 * decide whether to show the ad now.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.applovin.core.ad.IxriLinStarAdBanner;

import app.log.AdLog;
import app.ixrilin.applovin.MaxAdapter;

public final class BannerAdListener implements MaxAdViewAdListener {
    /**
     * The wrapper that every callback reads its type, place id and status from and forwards to;
     * being final, it is fixed for the listener's life.
     */
    public final IxriLinStarAdBanner banner;

    public BannerAdListener(IxriLinStarAdBanner ixriLinStarAdBanner) {
        this.banner = ixriLinStarAdBanner;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.banner;
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdBanner.mType), " onAdClicked: ", maxAd.getAdUnitId());
        ixriLinStarAdBanner.onAdSdkClick(maxAd.getNetworkName());
        MaxAdapter.notifyAdEvent(9, ixriLinStarAdBanner.mType, ixriLinStarAdBanner.mPlaceId, false, maxAd, false);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.banner;
        AdLog.logWarningFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdBanner.mType), " onAdDisplayFailed: ", maxError.getMessage());
        // The numeric error code is passed as a string, so the hook receives both code and message
        // as text; display failures send no MaxAdapter event.
        ixriLinStarAdBanner.onSdkImpressionFailed(maxAd.getNetworkName(), String.valueOf(maxError.getCode()), maxError.getMessage());
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.banner;
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdBanner.mType), " onAdDisplayed: ", maxAd.getAdUnitId());
        // The impression is reported with 0.0 as its numeric argument, not with a value taken from
        // the MaxAd.
        ixriLinStarAdBanner.onAdSdkImpression(maxAd.getNetworkName(), 0.0d);
        MaxAdapter.notifyAdEvent(18, ixriLinStarAdBanner.mType, ixriLinStarAdBanner.mPlaceId, false, maxAd, false);
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.banner;
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdBanner.mType), " onAdHidden: Close ", maxAd.getAdUnitId());
        ixriLinStarAdBanner.onAdSdkClose(maxAd.getNetworkName());
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.banner;
        AdLog.logWarningFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdBanner.mType), " onAdLoadFailed: ", maxError.getMessage());
        // No MaxAd is given on load failure, so there is no network name to pass; only the error
        // code and message are forwarded.
        ixriLinStarAdBanner.onAdSdkLoadFailed(String.valueOf(maxError.getCode()), maxError.getMessage());
        MaxAdapter.getInstance().logAdLoadFailure(maxError, ixriLinStarAdBanner.mType);
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.banner;
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdBanner.mType), " onAdLoaded: Loaded successfully", maxAd.getAdUnitId());
        ixriLinStarAdBanner.onAdSdkLoaded(maxAd.getNetworkName());
        // The status is read after onAdSdkLoaded has run. Ad_Ready calls showAd. Any status other
        // than Ad_Ready or Ad_Show calls disableAutoRefresh, but only when maxAdView exists.
        // Ad_Show does nothing more.
        if (ixriLinStarAdBanner.mAdStatus == IxriLinStarAdsStatus.Ad_Ready) {
            ixriLinStarAdBanner.showAd();
        } else if (ixriLinStarAdBanner.mAdStatus != IxriLinStarAdsStatus.Ad_Show && ixriLinStarAdBanner.maxAdView != null) {
            ixriLinStarAdBanner.disableAutoRefresh();
        }
    }

    /**
     * Collapse and expand events change no state and log nothing.
     */
    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
    }
}
