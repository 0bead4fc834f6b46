/*
 * Wraps an AppLovin MAX app-open ad for the splash screen. initAd creates the ad with its listener
 * and revenue listener, then loads it. showAd posts the show to the UI thread only when the ad is
 * ready and the AppLovin SDK has finished initializing.
 */
package com.ixrilin.applovin.core.ad;

import com.google.android.play.core.appupdate.ServiceRegistry;

import app.log.AdLog;

import app.ads.callbacks.RevenueListener;

import android.app.Activity;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.ixrilin.model.IxriLinStarParamAd;

import app.dispatch.DispatchRunnable;

import app.ads.MaxAdUnitAdapter;

import app.ads.ListenerBridge;

/**
 * 开屏类
 */
public class IxriLinStarAdSplash extends MaxAdUnitAdapter
{
    /**
     * 构造函数
     */
    public IxriLinStarAdSplash(Activity activity, IxriLinStarParamAd paramAd, int adType)
    {
        super(activity, paramAd, adType);
        // Starts as not loading, even before initAd runs.
        mIsLoading = false;
    }

    public MaxAppOpenAd appOpenAd;

    /**
     * 加载广告
     */
    @Override
    public final void initAd()
    {
        if (mIsInit) return;
        mIsInit = true;

        if (mActivity == null)
        {
            mIsInit = false;
            return;
        }

        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " initAd");

        appOpenAd = new MaxAppOpenAd(getAdUnitId(), mActivity);
        appOpenAd.setListener(new ListenerBridge(this, 4));
        appOpenAd.setRevenueListener(new RevenueListener(this));

        loadAd();

    }

    /**
     * 是否准备就绪
     */
    @Override
    public final boolean isReady(int index, String placeId)
    {
        // Returns false until the SDK reports it is initialized, even if the ad object exists.
        if (appOpenAd != null && AppLovinSdk.getInstance(mActivity).isInitialized())
        {
            return appOpenAd.isReady();
        }
        return false;
    }

    @Override
    public final void loadAd()
    {
        // Does nothing before initAd has created the ad.
        if (appOpenAd == null) return;

        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " loadAd: ");

        onLoad();
        onLoadBefore();
        appOpenAd.loadAd();
    }

    @Override
    public final void showAd(String placeId)
    {
        if (mActivity == null) return;
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(mType), " showAd: ", placeId);

        onAdShow();
        // When the ad is not ready, only onAdShow runs. This method starts no load and no retry.
        if (isReady(1, placeId))
        {
            onAdShowReady();
            ServiceRegistry.getObjectHolder().runOnMainThread(new DispatchRunnable(12,this, placeId));
        }
    }


}
