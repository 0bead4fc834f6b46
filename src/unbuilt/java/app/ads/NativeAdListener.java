/*
 * Forwards native ad callbacks from the AppLovin MAX SDK to one of two host types. Each callback
 * switches on kind, casts host to the matching type, logs under "live_max" and then calls the
 * host's hooks. A failed load marks the host Ad_Failed, reports the failure to the host and to
 * MaxAdapter, and calls tryLoadAd(0). A successful load stores the new ad and view on the host,
 * then shows them at once or keeps them, depending on the host's status.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNative;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNativeBanner;

import app.log.AdLog;
import app.ixrilin.applovin.MaxAdapter;

/**
 * kind selects the host's type: 0 casts to IxriLinStarAdNative and any other value casts to
 * IxriLinStarAdNativeBanner. The host passed in must match kind, or every callback throws
 * ClassCastException.
 */
public final class NativeAdListener extends MaxNativeAdListener {
    /**
     * Read on every callback to choose the cast; being final, it never changes after construction.
     */
    public final int kind;
    /**
     * Held as MaxAdUnitAdapter and cast on each call, so one listener class serves both host
     * types.
     */
    public final MaxAdUnitAdapter host;

    public NativeAdListener(MaxAdUnitAdapter maxAdUnitAdapter, int kind) {
        this.kind = kind;
        this.host = maxAdUnitAdapter;
    }

    @Override
    public final void onNativeAdClicked(MaxAd maxAd) {
        int kind = this.kind;
        MaxAdUnitAdapter maxAdUnitAdapter = this.host;
        switch (kind) {
            case 0:
                IxriLinStarAdNative ixriLinStarAdNative = (IxriLinStarAdNative) maxAdUnitAdapter;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdNative.mType), " onNativeAdClicked: ", maxAd.getAdUnitId());
                // Only the click hook is called here; unlike BannerAdListener's click, no
                // MaxAdapter event is sent.
                ixriLinStarAdNative.onAdSdkClick(maxAd.getNetworkName());
                return;
            default:
                IxriLinStarAdNativeBanner ixriLinStarAdNativeBanner = (IxriLinStarAdNativeBanner) maxAdUnitAdapter;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdNativeBanner.mType), " onNativeAdClicked: ", maxAd.getAdUnitId());
                ixriLinStarAdNativeBanner.onAdSdkClick(maxAd.getNetworkName());
                return;
        }
    }

    @Override
    public final void onNativeAdExpired(MaxAd maxAd) {
        int kind = this.kind;
        MaxAdUnitAdapter maxAdUnitAdapter = this.host;
        switch (kind) {
            case 0:
                // Expiry is only logged; no status change, reload or cleanup follows.
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(((IxriLinStarAdNative) maxAdUnitAdapter).mType), " onNativeAdExpired: ", maxAd.getAdUnitId());
                return;
            default:
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(((IxriLinStarAdNativeBanner) maxAdUnitAdapter).mType), " onNativeAdExpired: ", maxAd.getAdUnitId());
                return;
        }
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        int kind = this.kind;
        MaxAdUnitAdapter maxAdUnitAdapter = this.host;
        switch (kind) {
            case 0:
                IxriLinStarAdNative ixriLinStarAdNative = (IxriLinStarAdNative) maxAdUnitAdapter;
                // The log gets describeCode's form of the error code, while the failure hook gets
                // the raw code through String.valueOf.
                AdLog.logWarningFields6("live_max", AdLog.getAdTypeName(ixriLinStarAdNative.mType), " onNativeAdLoadFailed: code ", AdLog.describeCode(maxError.getCode()), ",Message:", maxError.getMessage());
                ixriLinStarAdNative.onAdSdkLoadFailed(String.valueOf(maxError.getCode()), maxError.getMessage());
                // Here Ad_Failed is set after onAdSdkLoadFailed has run, but in the banner branch
                // it is set before, so during the hook the status field holds the old value here
                // and Ad_Failed there.
                ixriLinStarAdNative.nativeAdStatus = IxriLinStarAdsStatus.Ad_Failed;
                MaxAdapter.getInstance().logAdLoadFailure(maxError, ixriLinStarAdNative.mType);
                // A new load is requested with 0 right after a failure, whereas the show paths in
                // NativeAdRunnable and NativeBannerRunnable pass 30000.
                ixriLinStarAdNative.tryLoadAd(0);
                return;
            default:
                IxriLinStarAdNativeBanner ixriLinStarAdNativeBanner = (IxriLinStarAdNativeBanner) maxAdUnitAdapter;
                AdLog.logWarningFields6("live_max", AdLog.getAdTypeName(ixriLinStarAdNativeBanner.mType), " onNativeAdLoadFailed: code ", AdLog.describeCode(maxError.getCode()), ",Message:", maxError.getMessage());
                ixriLinStarAdNativeBanner.nativeBannerStatus = IxriLinStarAdsStatus.Ad_Failed;
                ixriLinStarAdNativeBanner.onAdSdkLoadFailed(String.valueOf(maxError.getCode()), maxError.getMessage());
                MaxAdapter.getInstance().logAdLoadFailure(maxError, ixriLinStarAdNativeBanner.mType);
                ixriLinStarAdNativeBanner.tryLoadAd(0);
                return;
        }
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        int kind = this.kind;
        MaxAdUnitAdapter maxAdUnitAdapter = this.host;
        switch (kind) {
            case 0:
                IxriLinStarAdNative ixriLinStarAdNative = (IxriLinStarAdNative) maxAdUnitAdapter;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdNative.mType), " onNativeAdLoaded: Loaded successfully.: ", maxAd.getAdUnitId());
                ixriLinStarAdNative.onAdSdkLoaded(maxAd.getNetworkName());
                // The previous ad is destroyed through nativeAdLoader before it is replaced, so
                // the host keeps a reference only to the newest MaxAd.
                MaxAd previousAd = ixriLinStarAdNative.loadedAd;
                if (previousAd != null) {
                    ixriLinStarAdNative.nativeAdLoader.destroy(previousAd);
                    ixriLinStarAdNative.loadedAd = null;
                }
                ixriLinStarAdNative.loadedAd = maxAd;
                ixriLinStarAdNative.loadedNativeAdView = maxNativeAdView;
                // Ad_Ready calls showAd. Ad_Show calls onAdShow first and then showAd. Any other
                // status leaves the ad and view stored for a later show.
                if (IxriLinStarAdNative.getNativeStatus(ixriLinStarAdNative) == IxriLinStarAdsStatus.Ad_Ready) {
                    ixriLinStarAdNative.showAd();
                    return;
                } else if (IxriLinStarAdNative.getNativeStatusCopy(ixriLinStarAdNative) == IxriLinStarAdsStatus.Ad_Show) {
                    ixriLinStarAdNative.onAdShow();
                    ixriLinStarAdNative.showAd();
                    return;
                } else {
                    return;
                }
            default:
                IxriLinStarAdNativeBanner ixriLinStarAdNativeBanner = (IxriLinStarAdNativeBanner) maxAdUnitAdapter;
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(ixriLinStarAdNativeBanner.mType), " onNativeAdLoaded Loaded successfully.: ", maxAd.getAdUnitId());
                ixriLinStarAdNativeBanner.onAdSdkLoaded(maxAd.getNetworkName());
                // The banner host calls onDestroy here instead of destroying the old ad through a
                // loader, and only then stores the new one.
                ixriLinStarAdNativeBanner.onDestroy();
                ixriLinStarAdNativeBanner.loadedAd = maxAd;
                ixriLinStarAdNativeBanner.loadedNativeAdView = maxNativeAdView;
                // A null view is logged as a configuration error but is still stored, and the
                // status check below still runs; NativeBannerRunnable's show branch then does
                // nothing, because loadedNativeAdView is null.
                if (maxNativeAdView == null) {
                    Log.e("live_max", AdLog.getAdTypeName(ixriLinStarAdNativeBanner.mType) + " The background configuration error of native banner scenes should choose small");
                }
                if (IxriLinStarAdNativeBanner.getNativeBannerStatus(ixriLinStarAdNativeBanner) == IxriLinStarAdsStatus.Ad_Ready) {
                    ixriLinStarAdNativeBanner.showAd();
                    return;
                } else if (IxriLinStarAdNativeBanner.getNativeBannerStatusCopy(ixriLinStarAdNativeBanner) == IxriLinStarAdsStatus.Ad_Show) {
                    ixriLinStarAdNativeBanner.onAdShow();
                    ixriLinStarAdNativeBanner.showAd();
                    return;
                } else {
                    return;
                }
        }
    }
}
