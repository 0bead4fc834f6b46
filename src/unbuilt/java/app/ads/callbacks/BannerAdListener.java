/*
 * Takes AppLovin MAX banner callbacks and forwards each to the IxriLinStarAdBanner it was built
 * with, after logging it under "live_max" with the banner's type prefix. A successful load either
 * shows the banner or stops its refresh, depending on the banner's status. Load failure, display,
 * click, close and display failure go to the banner's SDK hooks. Display, click and load failure
 * are also passed to IxriLinStarMaxAd. Expand and collapse events are ignored.
 */
package app.ads.callbacks;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import ixrilin.applovin.bridge.IxriLinStarMaxAd;
import com.ixrilin.applovin.core.ad.IxriLinStarAdBanner;

import logging.Logger;

public final class BannerAdListener implements MaxAdViewAdListener {
    public final IxriLinStarAdBanner companion;

    public BannerAdListener(IxriLinStarAdBanner companion) {
        this.companion = companion;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.companion;
        Logger.info("live_max", Logger.prefixOf(ixriLinStarAdBanner.mType), " onAdLoaded: Loaded successfully", ad.getAdUnitId());
        ixriLinStarAdBanner.onAdSdkLoaded(ad.getNetworkName());
        // There are three outcomes. If getAdStatus is Ad_Ready, the banner is shown. If
        // getCurrentAdStatus is Ad_Show or adView is null, nothing more happens. Otherwise the
        // banner's auto-refresh is stopped.
        if (IxriLinStarAdBanner.getAdStatus(ixriLinStarAdBanner) == IxriLinStarAdsStatus.Ad_Ready) {
            ixriLinStarAdBanner.showAd();
        } else if (IxriLinStarAdBanner.getCurrentAdStatus(ixriLinStarAdBanner) == IxriLinStarAdsStatus.Ad_Show || ixriLinStarAdBanner.adView == null) {
            return;
        } else {
            ixriLinStarAdBanner.stopAutoRefresh();
        }
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.companion;
        Logger.warn("live_max", Logger.prefixOf(ixriLinStarAdBanner.mType), " onAdLoadFailed: ", maxError.getMessage());
        // The error code is passed as its decimal string, so code 204 becomes "204".
        ixriLinStarAdBanner.onAdSdkLoadFailed(String.valueOf(maxError.getCode()), maxError.getMessage());
        IxriLinStarMaxAd.getInstance();
        // The failure is also handed to IxriLinStarMaxAd with the banner type, after the banner's
        // own hook has run.
        IxriLinStarMaxAd.logLoadFailure(maxError, ixriLinStarAdBanner.mType);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.companion;
        Logger.info("live_max", Logger.prefixOf(ixriLinStarAdBanner.mType), " onAdDisplayed: ", ad.getAdUnitId());
        // The impression is reported with a revenue of 0.0 here. The rewarded listener instead
        // passes the ad's revenue scaled by 1000.
        ixriLinStarAdBanner.onAdSdkImpression(ad.getNetworkName(), 0.0d);
        // A display sends event code 18 with the show place id. A click below sends code 9 with
        // the click place id. Both pass false for the two boolean arguments.
        IxriLinStarMaxAd.onAdEventCall(18, ixriLinStarAdBanner.mType, IxriLinStarAdBanner.getPlaceIdForShow(ixriLinStarAdBanner), false, ad, false);
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.companion;
        Logger.info("live_max", Logger.prefixOf(ixriLinStarAdBanner.mType), " onAdHidden: Close ", ad.getAdUnitId());
        ixriLinStarAdBanner.onAdSdkClose(ad.getNetworkName());
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.companion;
        Logger.info("live_max", Logger.prefixOf(ixriLinStarAdBanner.mType), " onAdClicked: ", ad.getAdUnitId());
        ixriLinStarAdBanner.onAdSdkClick(ad.getNetworkName());
        IxriLinStarMaxAd.onAdEventCall(9, ixriLinStarAdBanner.mType, IxriLinStarAdBanner.getPlaceIdForClick(ixriLinStarAdBanner), false, ad, false);
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        IxriLinStarAdBanner ixriLinStarAdBanner = this.companion;
        Logger.warn("live_max", Logger.prefixOf(ixriLinStarAdBanner.mType), " onAdDisplayFailed: ", maxError.getMessage());
        // A display failure is reported to the banner only. Unlike the rewarded listener, it
        // neither reloads nor calls IxriLinStarMaxAd.
        ixriLinStarAdBanner.onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(maxError.getCode()), maxError.getMessage());
    }
}
