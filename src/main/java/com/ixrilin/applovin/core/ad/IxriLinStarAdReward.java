/*
 * Wraps an AppLovin MAX rewarded ad. initAd creates it with its listeners and starts loading.
 * showAd reports the ad's readiness through MaxAdapter events and posts the actual show to the UI
 * thread. While the bridge has an adapter, the first loadAd goes through that adapter instead of
 * the MAX ad; every later load calls the MAX ad directly. onDestroy detaches the listeners and
 * drops the ad, so the later calls do nothing.
 */
package com.ixrilin.applovin.core.ad;

import com.google.android.play.core.appupdate.ServiceRegistry;

import app.log.AdLog;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixrilin.model.IxriLinStarParamAd;


import app.dispatch.IndexedActionTask;

import app.ads.callbacks.MessageHandler;

import app.ads.callbacks.RewardedAdListener;

import app.util.TypeSuffixUtil;

import app.ixrilin.applovin.MaxAdapter;

import app.ads.MaxAdUnitAdapter;

public class IxriLinStarAdReward extends MaxAdUnitAdapter
{
    public IxriLinStarAdReward(Activity activity, IxriLinStarParamAd paramAd, int adType)
    {
        super(activity, paramAd, adType);
        mIsLoading = false;
    }

    public MessageHandler rewardCallback;
    public MaxRewardedAd rewardedAd;
    public boolean rewardFlag = false;
    /**
     * Cleared by the first load that goes through the adapter and never set back here, so only one
     * load ever takes that path.
     */
    public boolean canLoadRewardVideo = true;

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
        // Any exception while creating or loading is logged and swallowed, and mIsInit stays true.
        try
        {
            rewardedAd = MaxRewardedAd.getInstance(getAdUnitId(), mActivity);
            rewardedAd.setListener(new RewardedAdListener(this));
            rewardedAd.setRevenueListener(new app.ads.callbacks.RevenueListener(this));
            loadAd();
        }
        catch (Exception ex)
        {
            AdLog.logException(ex, "live_max");
        }
    }


    /**
     * 是否准备就绪
     * @return 是否准备就绪
     */
    @Override
    public final boolean isReady(int index, String placeId)
    {
        // False until initAd has created the ad and after onDestroy has cleared it.
        return rewardedAd != null ? rewardedAd.isReady() : false;
    }

    @Override
    public final void showAd(String placeId)
    {
        try
        {
            mPlaceId = placeId;
            if (TypeSuffixUtil.isNullOrEmpty(mPlaceId)) mPlaceId = "null";
            // Readiness is read once and used for both the event and the branch, so the two always
            // agree.
            boolean ready = isReady(1, mPlaceId);
            MaxAdapter.notifyAdEvent(8,
                    mType, mPlaceId, false, null, ready);

            onAdShow();
            if (ready)
            {
                onAdShowReady();
                ServiceRegistry.getObjectHolder().runOnMainThread(new IndexedActionTask(this,26));
            }
            else
            {
                // When the ad is not ready, the call reports an event and returns without loading.
                MaxAdapter.notifyAdEvent(2,
                        mType, mPlaceId,true, null, false);
            }
        }
        catch (Exception ex)
        {
            MaxAdapter.notifyAdEvent(7,
                    mType, mPlaceId, true, null, false);

            AdLog.logException(ex, "live_max");
        }
    }

    @Override
    public final void loadAd()
    {
        // Cleared before the null check, so even a destroyed unit reports not loaded.
        mIsLoaded = false;
        if(rewardedAd == null ) return;
        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " load: ");
        onLoad();
        if(MaxAdapter.getInstance().adapter != null)
        {
            if(canLoadRewardVideo)
            {
                canLoadRewardVideo = false;
                String placeId = mParamAd2.Value;
                // The handler is created lazily and reused for any later adapter load.
                if (rewardCallback == null)
                {
                    rewardCallback = new MessageHandler();
                }
                MaxAdapter.getInstance().adapter.loadRewardVideo(placeId, rewardCallback);
                // Returns before onLoadBefore and rewardedAd.loadAd, so on this path the MAX ad
                // itself is not asked to load.
                return;
            }
        }
        onLoadBefore();
        rewardedAd.loadAd();
    }

    @Override
    public final void onDestroy()
    {
        if (rewardedAd != null)
        {
            // Listeners are detached before destroy so that callbacks for this ad stop reaching
            // this object.
            rewardedAd.setListener(null);
            rewardedAd.setRevenueListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
        super.onDestroy();
    }
}
