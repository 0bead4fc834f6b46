/*
 * Takes MAX native ad callbacks for two kinds of ad unit held as MaxAdUnitAdapter. Mode 0 casts the unit
 * to IxriLinStarAdNative and any other mode to IxriLinStarAdNativeBanner, so the mode must match
 * the object passed in or the cast throws ClassCastException. On load, the listener stores the new
 * MaxAd and view on the unit and shows them when the unit's status calls for it. On failure, it
 * sets Ad_Failed, reports the error and calls tryLoadAd(0). Clicks go to the unit's click hook,
 * and expiry is only logged.
 */
package app.ads.callbacks;

import app.ads.MaxAdUnitAdapter;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import app.ixrilin.applovin.MaxAdapter;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNative;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNativeBanner;

import app.log.AdLog;

public final class NativeAdListener extends MaxNativeAdListener {
    /**
     * The ad unit whose fields this listener reads and writes; its concrete type must agree with
     * listenerMode.
     */
    public final MaxAdUnitAdapter adInstance;
    public final int listenerMode;

    public NativeAdListener(MaxAdUnitAdapter adInstance, int listenerMode) {
        this.listenerMode = listenerMode;
        this.adInstance = adInstance;
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        switch (this.listenerMode) {
            case 0:
                IxriLinStarAdNative ixriLinStarAdNative = (IxriLinStarAdNative) this.adInstance;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdNative.mType), " onNativeAdLoaded: Loaded successfully.: ", ad.getAdUnitId());
                ixriLinStarAdNative.onAdSdkLoaded(ad.getNetworkName());
                // The previous ad is destroyed through the unit's nativeAdLoader before it is
                // replaced, so only one loaded MaxAd is held at a time.
                if (ixriLinStarAdNative.loadedAd != null) {
                    ixriLinStarAdNative.nativeAdLoader.destroy(ixriLinStarAdNative.loadedAd);
                    ixriLinStarAdNative.loadedAd = null;
                }
                ixriLinStarAdNative.loadedAd = ad;
                ixriLinStarAdNative.loadedNativeAdView = nativeAdView;
                // If getAdStatus is Ad_Ready, the ad is shown directly. If getCurrentAdStatus is
                // Ad_Show, onAdShow runs before showAd. Otherwise the ad and view are only stored
                // for a later show.
                if (ixriLinStarAdNative.mAdStatus == IxriLinStarAdsStatus.Ad_Ready) {
                    ixriLinStarAdNative.showAd();
                } else if (ixriLinStarAdNative.mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
                    ixriLinStarAdNative.onAdShow();
                    ixriLinStarAdNative.showAd();
                }
                return;
            default:
                IxriLinStarAdNativeBanner ixriLinStarAdNativeBanner = (IxriLinStarAdNativeBanner) this.adInstance;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdNativeBanner.mType), " onNativeAdLoaded Loaded successfully.: ", ad.getAdUnitId());
                ixriLinStarAdNativeBanner.onAdSdkLoaded(ad.getNetworkName());
                // The banner variant releases its old ad through releaseLoadedAd. It runs before
                // the new ad and view are assigned, so it acts on the previous ones.
                ixriLinStarAdNativeBanner.releaseLoadedAd();
                ixriLinStarAdNativeBanner.loadedAd = ad;
                ixriLinStarAdNativeBanner.loadedNativeAdView = nativeAdView;
                // A null view is only logged. The null stays stored and the status checks still
                // run, and BannerViewTask then skips showing because the view is null.
                if (ixriLinStarAdNativeBanner.loadedNativeAdView == null) {
                    Log.e("live_max", AdLog.getAdTypeName(ixriLinStarAdNativeBanner.mType) + " The background configuration error of native banner scenes should choose small");
                }
                if (ixriLinStarAdNativeBanner.mAdStatus == IxriLinStarAdsStatus.Ad_Ready) {
                    ixriLinStarAdNativeBanner.showAd();
                } else if (ixriLinStarAdNativeBanner.mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
                    ixriLinStarAdNativeBanner.onAdShow();
                    ixriLinStarAdNativeBanner.showAd();
                }
                return;
        }
    }

    @Override
    public final void onNativeAdLoadFailed(String str, MaxError maxError) {
        switch (this.listenerMode) {
            case 0:
                IxriLinStarAdNative ixriLinStarAdNative = (IxriLinStarAdNative) this.adInstance;
                // The error code is logged as text and reported to the unit as its
                // decimal string.
                AdLog.logWarningFields6("live_max", AdLog.getAdTypeName(ixriLinStarAdNative.mType), " onNativeAdLoadFailed: code ", String.valueOf(maxError.getCode()), ",Message:", maxError.getMessage());
                ixriLinStarAdNative.onAdSdkLoadFailed(String.valueOf(maxError.getCode()), maxError.getMessage());
                // Here Ad_Failed is set after onAdSdkLoadFailed; the banner branch below sets it
                // before that call.
                ixriLinStarAdNative.lastAdStatus = IxriLinStarAdsStatus.Ad_Failed;
                MaxAdapter.getInstance();
                MaxAdapter.logAdLoadFailure(maxError, ixriLinStarAdNative.mType);
                // Requests another load with 0. The view tasks pass 30000 after a successful show.
                ixriLinStarAdNative.tryLoadAd(0L);
                return;
            default:
                IxriLinStarAdNativeBanner ixriLinStarAdNativeBanner = (IxriLinStarAdNativeBanner) this.adInstance;
                AdLog.logWarningFields6("live_max", AdLog.getAdTypeName(ixriLinStarAdNativeBanner.mType), " onNativeAdLoadFailed: code ", String.valueOf(maxError.getCode()), ",Message:", maxError.getMessage());
                ixriLinStarAdNativeBanner.lastAdStatus = IxriLinStarAdsStatus.Ad_Failed;
                ixriLinStarAdNativeBanner.onAdSdkLoadFailed(String.valueOf(maxError.getCode()), maxError.getMessage());
                MaxAdapter.getInstance();
                MaxAdapter.logAdLoadFailure(maxError, ixriLinStarAdNativeBanner.mType);
                ixriLinStarAdNativeBanner.tryLoadAd(0L);
                return;
        }
    }

    @Override
    public final void onNativeAdClicked(MaxAd ad) {
        // Both branches use only MaxAdUnitAdapter members after the cast. The cast still throws
        // ClassCastException when adInstance does not match the mode.
        MaxAdUnitAdapter adUnitBase;
        switch (this.listenerMode) {
            case 0:
                adUnitBase = (IxriLinStarAdNative) this.adInstance;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(adUnitBase.mType), " onNativeAdClicked: ", ad.getAdUnitId());
                adUnitBase.onAdSdkClick(ad.getNetworkName());
                return;
            default:
                adUnitBase = (IxriLinStarAdNativeBanner) this.adInstance;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(adUnitBase.mType), " onNativeAdClicked: ", ad.getAdUnitId());
                adUnitBase.onAdSdkClick(ad.getNetworkName());
                return;
        }
    }

    @Override
    public final void onNativeAdExpired(MaxAd ad) {
        // Expiry is only logged: the stored loadedAd is kept and no reload is requested.
        switch (this.listenerMode) {
            case 0:
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(((IxriLinStarAdNative) this.adInstance).mType), " onNativeAdExpired: ", ad.getAdUnitId());
                return;
            default:
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(((IxriLinStarAdNativeBanner) this.adInstance).mType), " onNativeAdExpired: ", ad.getAdUnitId());
                return;
        }
    }
}
