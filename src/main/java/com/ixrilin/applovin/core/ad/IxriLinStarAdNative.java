/*
 * Wraps an AppLovin MAX native ad that is shown inside the activity's banner container at a
 * caller-given position and size. initAd builds the loader, the listeners and one reusable native
 * ad view, then starts the first load. showAd(param) places and sizes the container,
 * showAd(String) records the placement and marks the ad ready, and the no-argument showAd marks it
 * shown and posts view work to the UI thread. The fields lastAdStatus and loadedNativeAdView
 * decide whether loadAd requests a new ad. loadAd releases the previous ad before each new
 * request, and onDestroy releases the ad, the loader and the base class state.
 */
package com.ixrilin.applovin.core.ad;

import com.google.android.play.core.appupdate.ServiceRegistry;

import app.util.AppSettings;
import app.util.StringUtils;

import app.log.AdLog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.ad.data.IxriLinStarAdParam;
import com.ixrilin.model.IxriLinStarParamAd;
import com.live.tile.star.light.beauty.R;

import app.ads.callbacks.NativeAdViewTask;
import app.ads.callbacks.NativeAdListener;
import app.ads.callbacks.RevenueListener;
import app.ads.MaxAdUnitAdapter;

public class IxriLinStarAdNative extends MaxAdUnitAdapter
{
    /**
     * 构造函数
     */
    public IxriLinStarAdNative(Activity activity, IxriLinStarParamAd paramAd, int adType)
    {
        super(activity, paramAd, adType);
    }


    /**
     * Looked up in initAd. Every show, close and load path uses it, so initAd must run first.
     */
    public ViewGroup adContainer;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxNativeAdView nativeAdView;
    public MaxAd loadedAd;
    public MaxNativeAdView loadedNativeAdView;
    /**
     * Fields start at 0, so a first show at (0,0) skips setX and setY and the container keeps its
     * layout position.
     */
    public int lastPosX;
    public int lastPosY;
    public int lastWidthPx;
    public int lastHeightPx;

    //--------------------------------------------------
    //init
    //--------------------------------------------------

    /**
     * 初始化
     */
    @Override
    public final void initAd()
    {
        // The flag is set before the work so that a second call returns at once. It is cleared
        // again when there is no activity, so a later call can retry.
        if (mIsInit) return;
        mIsInit = true;

        if (mActivity == null)
        {
            mIsInit = false;
            return;
        }

        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " initAd");

        nativeAdLoader = new MaxNativeAdLoader(getAdUnitId(), mActivity);
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, 0));
        nativeAdLoader.setRevenueListener(new RevenueListener(this));

        // The container comes from the activity's own layout, not from the ad view.
        adContainer = mActivity.findViewById(R.id.banner);

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.custom_native_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_choices_image)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        nativeAdView = new MaxNativeAdView(binder, mActivity);
        loadAd();
    }

    /**
     * 是否准备就绪
     */
    @Override
    public final boolean isReady(int index, String placeId)
    {
        // Ignores the index and placement. It reports only the loaded flag kept by the base class.
        return mIsLoaded;
    }

    //--------------------------------------------------
    //show
    //--------------------------------------------------
    /**
     * 显示广告
     */
    @Override
    public final void showAd(IxriLinStarAdParam p)
    {
        int posX = p.mPosX;
        int posY = p.mPosY;
        if (lastPosX != posX || lastPosY != posY)
        {
            lastPosX = posX;
            lastPosY = posY;
            adContainer.setX(posX);
            adContainer.setY(posY);
        }

        // The defaults are written back into the caller's param object, so they stay in place for
        // later calls with that object.
        if (p.mWidth == 0)
        {
            //默认尺寸在这里设置
            p.mWidth = 260;
        }
        if (p.mHeight == 0)
        {
            //默认尺寸在这里设置
            p.mHeight = 240;
        }
        // dp 转 px，屏幕参数只取一次并缓存
        if (AppSettings.displayMetrics == null)
        {
            AppSettings.displayMetrics = mActivity.getResources().getDisplayMetrics();
        }
        // Converts dp to pixels with the screen density. For example, at density 2.0 the default
        // 260x240 dp becomes 520x480 px.
        int w = Math.round(AppSettings.displayMetrics.density * p.mWidth);
        if (AppSettings.displayMetrics == null)
        {
            AppSettings.displayMetrics = mActivity.getResources().getDisplayMetrics();
        }
        int h = Math.round(AppSettings.displayMetrics.density * p.mHeight);

        // Layout params are changed and the task is posted only when the pixel size differs from
        // the last one applied. Repeated shows at the same size do no layout work.
        if (lastWidthPx != w || lastHeightPx != h)
        {
            lastWidthPx = w;
            lastHeightPx = h;
            // 设置 AdView 的宽度和高度为预设的 dp 值 非100%
            adContainer.getLayoutParams().width = lastWidthPx;
            adContainer.getLayoutParams().height = lastHeightPx;
            ServiceRegistry.getObjectHolder().runOnMainThread(new NativeAdViewTask(this,2));
        }

        showAd(p.mCpPlaceId);
    }


    /**
     * 显示广告
     */
    @Override
    public final void showAd(String placeId)
    {
        // A second show while one is showing is ignored. placeId must be non-null, because isEmpty
        // is called on it.
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) return;

        // An empty placement keeps the one from before. If there was none, it falls back to the
        // literal "null".
        if (!placeId.isEmpty())
        {
            mPlaceId = placeId;
        }
        if (StringUtils.isNullOrEmpty(mPlaceId)) mPlaceId = "null";

        mAdStatus = IxriLinStarAdsStatus.Ad_Ready;
        onAdShow();
        // If the ad is not loaded yet, the status stays Ad_Ready and nothing is shown here.
        if (mIsLoaded)
        {
            showAd();
        }
    }

    /**
     * Starts as Ad_Show so that the first loadAd never takes the "no need to reload" exit. showAd
     * sets it back to Ad_Show, so the next loadAd fetches a fresh ad.
     */
    public IxriLinStarAdsStatus lastAdStatus = IxriLinStarAdsStatus.Ad_Show;
    @Override
    public final void showAd()
    {
        mAdStatus = IxriLinStarAdsStatus.Ad_Show;
        lastAdStatus = mAdStatus;
        onAdShowReady();

        // The view task is posted only when a loaded ad view exists.
        if(mActivity!=null && adContainer != null && loadedNativeAdView != null)
        {
            ServiceRegistry.getObjectHolder().runOnMainThread(new NativeAdViewTask(this,1));
        }
    }

    @Override
    public final void closeAd()
    {
        // The close callback and the hide task run only if the ad was showing. The status becomes
        // Ad_Close in every case.
        if(mAdStatus == IxriLinStarAdsStatus.Ad_Show)
        {
            onAdClose();
            if(adContainer != null)
            {
                ServiceRegistry.getObjectHolder().runOnMainThread(new NativeAdViewTask(this,0));
            }
        }

        mAdStatus = IxriLinStarAdsStatus.Ad_Close;
    }

    /**
     * 加载
     */
    @Override
    public final void loadAd()
    {
        // After a failure the reuse check and its log are skipped, and a reload always follows.
        // Otherwise a loaded view that has not been shown since its load is kept as it is.
        if (lastAdStatus != IxriLinStarAdsStatus.Ad_Failed)
        {
            if (loadedNativeAdView != null && lastAdStatus != IxriLinStarAdsStatus.Ad_Show)
            {
                AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " loadAd: No need to reload.");
                mIsLoading = false;
                return;
            }

            AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " loadAd:" + lastAdStatus);
        }
        if (mActivity==null || adContainer == null) return;

        // Cleared before loading, so a later call to loadAd cannot treat this request as shown or
        // failed.
        lastAdStatus = IxriLinStarAdsStatus.Ad_None;


        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(mType), " loadAd:");

        onLoad();
        // Destroys the previous MaxAd and hides the container before the same nativeAdView is
        // reused for the new request.
        releaseLoadedAd();
        onLoadBefore();
        nativeAdLoader.loadAd(nativeAdView);
    }

    @Override
    public final void onDestroy()
    {
        // Destroys the loaded ad, then the loader and the base class state.
        releaseLoadedAd();
        if (nativeAdLoader != null)
        {
            nativeAdLoader.destroy();
        }
        super.onDestroy();
    }

    private void releaseLoadedAd()
    {
        // Only the loaded ad is destroyed here. The loader stays usable for the next loadAd.
        if (loadedAd != null)
        {
            nativeAdLoader.destroy(loadedAd);
            loadedAd = null;
        }
        if(adContainer != null)
        {
            adContainer.setVisibility(View.GONE);
        }

        loadedNativeAdView = null;
    }
}
