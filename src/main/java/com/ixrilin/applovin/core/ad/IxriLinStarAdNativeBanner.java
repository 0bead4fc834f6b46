/*
 * A native ad shown as a banner strip: type 8 at the bottom, type 9 at the top, in the same
 * containers as the plain banner. It loads like IxriLinStarAdNative, and the strip is shown and
 * hidden through NativeBannerRunnable (0 show, 1 hide).
 */
package com.ixrilin.applovin.core.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.model.IxriLinStarParamAd;
import com.live.tile.star.light.beauty.R;

import app.ads.MaxAdUnitAdapter;
import app.ads.NativeBannerRunnable;
import app.ads.callbacks.NativeAdListener;
import app.ads.callbacks.RevenueListener;
import app.log.AdLog;
import app.util.StringUtils;

/**
 * Type 9 uses the top container both as the strip and as the ad's parent; any other type shows the
 * strip in banner_ad_container and places the ad in banner_ad_container1.
 */
public class IxriLinStarAdNativeBanner extends MaxAdUnitAdapter {
    public View bannerLayout;
    public ViewGroup adContainer;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxNativeAdView nativeAdView;
    public MaxAd loadedAd;
    public MaxNativeAdView loadedNativeAdView;
    /**
     * Starting at Ad_Show lets the first loadAd pass its keep-the-current-ad check and send a real
     * request.
     */
    public IxriLinStarAdsStatus lastAdStatus = IxriLinStarAdsStatus.Ad_Show;

    public IxriLinStarAdNativeBanner(Activity activity, IxriLinStarParamAd paramAd, int adType) {
        super(activity, paramAd, adType);
    }

    @Override
    public final void initAd() {
        // mIsInit is set before the activity check and cleared again when there is no activity, so
        // a later call can still initialise.
        if (mIsInit) return;
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " initAd");
        nativeAdLoader = new MaxNativeAdLoader(getAdUnitId(), mActivity);
        // Both listeners are attached before the first loadAd below, so no result of that request
        // can arrive unhandled.
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, 1));
        nativeAdLoader.setRevenueListener(new RevenueListener(this));
        if (mType == 9) {
            bannerLayout = mActivity.findViewById(R.id.banner_ad_container_top);
            adContainer = (ViewGroup) bannerLayout;
        } else {
            bannerLayout = mActivity.findViewById(R.id.banner_ad_container);
            adContainer = mActivity.findViewById(R.id.banner_ad_container1);
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.custom_native_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        // This one view, built from the custom layout binder, is passed to every loadAd call.
        nativeAdView = new MaxNativeAdView(binder, mActivity);
        // loadAd returns early without adContainer, so it must come after the container lookup
        // above.
        loadAd();
    }

    @Override
    public final boolean isReady(int index, String placeId) {
        // The index and placeId are ignored; readiness is only whether an ad has loaded.
        return mIsLoaded;
    }

    @Override
    public final void showAd(String placeId) {
        // A show request while the strip is already shown changes nothing, not even mPlaceId.
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) return;
        if (!StringUtils.isNullOrEmpty(placeId)) mPlaceId = placeId;
        // If no ad has loaded yet, the status stays Ad_Ready and nothing appears on screen.
        mAdStatus = IxriLinStarAdsStatus.Ad_Ready;
        onAdShow();
        if (mIsLoaded) showAd();
    }

    @Override
    public final void showAd() {
        mAdStatus = IxriLinStarAdsStatus.Ad_Show;
        // Recording Ad_Show makes the next loadAd fetch a fresh ad instead of keeping the one now
        // on screen.
        lastAdStatus = mAdStatus;
        onAdShowReady();
        // Without a loaded ad view the status still becomes Ad_Show, but no show runnable is
        // posted.
        if (mActivity != null && loadedNativeAdView != null) {
            ServiceRegistry.getObjectHolder().runOnMainThread(new NativeBannerRunnable(this, 0));
        }
    }

    @Override
    public final void closeAd() {
        // The hide runnable is posted only for a strip that was shown; the status becomes Ad_Close
        // in every case.
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
            onAdClose();
            ServiceRegistry.getObjectHolder().runOnMainThread(new NativeBannerRunnable(this, 1));
        }
        mAdStatus = IxriLinStarAdsStatus.Ad_Close;
    }

    @Override
    public final void loadAd() {
        // An ad that is held and was neither shown nor failed is kept: loading stops with no new
        // request. For example, after showAd sets Ad_Show, the next call loads again.
        if (lastAdStatus != IxriLinStarAdsStatus.Ad_Failed && loadedNativeAdView != null
                && lastAdStatus != IxriLinStarAdsStatus.Ad_Show) {
            mIsLoading = false;
            return;
        }
        // Before initAd has run, adContainer is null, so nothing loads and mIsLoading is left as
        // it is.
        if (mActivity == null || adContainer == null) return;
        // With Ad_None set, a repeat call returns at the check above while an ad view is still
        // held.
        lastAdStatus = IxriLinStarAdsStatus.Ad_None;
        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " loadAd:");
        onLoad();
        onLoadBefore();
        nativeAdLoader.loadAd(nativeAdView);
    }

    @Override
    public final void onDestroy() {
        // The loaded ad is handed back before its loader is destroyed, because releaseLoadedAd
        // needs that loader.
        releaseLoadedAd();
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        super.onDestroy();
    }

    public final void releaseLoadedAd() {
        if (loadedAd != null) {
            // A non-null loadedAd requires nativeAdLoader, which only initAd creates.
            nativeAdLoader.destroy(loadedAd);
            loadedAd = null;
        }
        loadedNativeAdView = null;
    }
}
