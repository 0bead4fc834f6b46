/*
 * Runs an AppLovin MaxInterstitialAd as an ad unit. initAd creates the ad with a CallbackHub
 * listener and a revenue listener, then loads it. showAd(String) checks the show gates, reports
 * events and, when ready, posts an IndexedActionTask with 25 to the main thread. onDestroy clears
 * the listeners and releases the ad.
 */
package com.ixrilin.applovin.core.ad;

import android.app.Activity;

import app.ixrilin.dispatch.CallbackHub;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.model.IxriLinStarParamAd;

import app.ads.MaxAdUnitAdapter;
import app.bridge.DispatchHolder;
import app.dispatch.IndexedActionTask;
import app.log.AdLog;
import app.ixrilin.applovin.MaxAdapter;
import app.util.StringUtils;

/**
 * Interstitial unit. pendingNativeLoad lets only the first load use the MaxAdapter adapter; every
 * later load calls MaxInterstitialAd directly.
 */
public class IxriLinStarAdInterstitial extends MaxAdUnitAdapter {
    public MaxInterstitialAd interstitialAd;
    public DispatchHolder interstitialLoadListener;
    /**
     * Stays true until a load actually goes through the adapter.
     */
    public boolean pendingNativeLoad = true;

    public IxriLinStarAdInterstitial(Activity activity, IxriLinStarParamAd paramAd, int type) {
        super(activity, paramAd, type);
    }

    @Override
    public boolean isReady(int AD_TYPE, String cpPlaceId) {
        // Ready only when checkShowEdStatus and checkNewUser are false, checkCd is true, and the
        // interstitial exists and reports ready.
        if (checkShowEdStatus()) {
            return false;
        }
        if (checkNewUser()) {
            return false;
        }
        if (checkCd()) {
            return interstitialAd != null && interstitialAd.isReady();
        }
        return false;
    }

    @Override
    public void showAd(String cpPlaceId) {
        try {
            if (checkShowEdStatus()) {
                // Event 22 is reported and nothing else happens; the placement is not updated.
                MaxAdapter.notifyAdEvent(22, mType, mPlaceId, false, null, false);
                return;
            }
            if (!cpPlaceId.isEmpty()) {
                mPlaceId = cpPlaceId;
            }
            if (StringUtils.isNullOrEmpty(mPlaceId)) {
                mPlaceId = "null";
            }
            onAdShow();
            boolean nativeReady = isReady();
            MaxAdapter.notifyAdEvent(8, mType, mPlaceId, false, null, nativeReady);
            // Showing needs both an activity and readiness; otherwise event 2 is reported with its
            // flag set to true.
            if (mActivity != null && nativeReady) {
                onAdShowReady();
                mAdStatus = IxriLinStarAdsStatus.Ad_Show;
                // The status and show time are recorded before the task is posted, so they are set
                // even before the ad appears.
                mShowTime = System.currentTimeMillis();
                ServiceRegistry.getObjectHolder().runOnMainThread(new IndexedActionTask(this, 25));
            } else {
                MaxAdapter.notifyAdEvent(2, mType, mPlaceId, true, null, false);
            }
        } catch (Exception e) {
            AdLog.logException(e, "live_max");
        }
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        // Same guard as the banner: the flag is set first and reset when there is no activity, so
        // initAd can run again.
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " initAd");
        interstitialAd = new MaxInterstitialAd(getAdUnitId(), mActivity);
        interstitialAd.setListener(new CallbackHub(this, 3));
        interstitialAd.setRevenueListener(new app.ads.callbacks.RevenueListener(this));
        loadAd();
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " load: ");
            onLoad();
            MaxAdapter maxAdapter2 = MaxAdapter.getInstance();
            // If the adapter is absent at the first load, the flag stays true, so the first load
            // after the adapter appears still goes through it.
            if (maxAdapter2.adapter != null && pendingNativeLoad) {
                pendingNativeLoad = false;
                final String placeId = mParamAd2.Value;
                if (interstitialLoadListener == null) {
                    interstitialLoadListener = new DispatchHolder(this, 28);
                }
                MaxAdapter.getInstance().adapter.loadInterstitial(placeId, interstitialLoadListener);
            } else {
                // onLoadBefore is reported only on the direct-load path.
                onLoadBefore();
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.setRevenueListener(null);
            interstitialAd.destroy();
            // Nulling the ad makes loadAd do nothing and isReady return false afterwards.
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
