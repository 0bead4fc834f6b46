/*
 * Tracks the load and show state of one ad handler and turns SDK callbacks into analytics events,
 * status changes and controller flags; subclasses override the empty lifecycle hooks such as
 * loadAd and showAd. Timing runs through paired calls: onLoadBefore stamps mLoadTime for
 * onAdSdkLoaded/onAdSdkLoadFailed, onAdShowReady stamps mImpressionTime for the impression
 * callbacks, and onAdSdkImpression stamps the shared EventTracker.adImpressionTime that the close
 * callbacks subtract to report show duration. tryLoadAd schedules a delayed "Load" message on the
 * ad base with exponential backoff, guarded by mIsLoading and capped at 10 attempts. Cooldown
 * (updateCd/checkCd) and new-user gating compare elapsed time with remote-config intervals, and
 * isNewUser is static, so it is shared by every instance.
 */
package com.ixrilin.ad.base;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;

import com.applovin.mediation.adapters.ExceptionText;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.ad.IxriLinStarAdCallback;
import com.ixrilin.ad.IxriLinStarAdManager;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.ad.data.IxriLinStarAdAnalytics;
import com.ixrilin.ad.data.IxriLinStarAdObject;
import com.ixrilin.ad.data.IxriLinStarAdParam;
import com.ixrilin.model.IxriLinStarParamAd;

import app.analytics.EventTracker;
import app.analytics.FirebaseEventListener;
import app.log.AdLog;
import app.main.ActionRunnable;
import app.main.IxriLinController;
import app.util.AppSettings;
import app.util.StringUtils;

import app.keys.AdEventKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IxriLinStarAdInterface {


    /**
     * Mode switch read by hideLoadingView/showLoadingView (values 2 and 3 act on the loading
     * view); with value 2, load failures are also routed to OnAdShowFailed.
     */
    public int AutoInit;
    public IxriLinStarParamAd mParamAd;
    public int mType;
    public IxriLinStarParamAd mParamAd2;

    protected IxriLinStarAdCallback mCallBack = null;
    protected Activity mActivity;
    protected String mAdUnitId;
    public String mPlaceId = "";
    protected String mMapKey;
    /**
     * Default delay in ms (10 s) that tryLoadAd uses when it is called with timeout 0.
     */
    protected long mBaseRefreshTime = 10 * 1000;
    protected boolean mIsLoaded = false;
    protected boolean mIsLoading = false;
    protected boolean mIsInit = false;
    protected int mRetryAttempt = 0;
    protected ArrayList<Object> mCacheAd = null;
    /**
     * Distinct place ids, created lazily by addCacheCount; getCacheCount returns its size and
     * treats null as 0.
     */
    protected List<String> mLoadedCache;
    /**
     * Used with mType in tryLoadAd to look up the ad object whose config RefreshTime may override
     * the delay.
     */
    protected int mIdx = 1;
    protected String mNetworkName = "";
    protected String mTypeName;

    /**
     * Latched true by checkCd once the cooldown interval has passed; cleared again only by
     * updateCd.
     */
    protected boolean isCdReady;
    protected IxriLinStarAdBase adBase;
    /**
     * Set by onLoadBefore; 0 means no timed load is pending, so the loaded/failed callbacks report
     * -1.
     */
    protected long mLoadTime;
    /**
     * Set in onAdShowReady for types 7, 3, 14, 4 and 12; the impression callbacks subtract it to
     * report show-ready-to-impression time.
     */
    private long mImpressionTime;

    public IxriLinStarAdsStatus mAdStatus = IxriLinStarAdsStatus.Ad_None;
    /**
     * Stamped in onAdShowReady and read by checkShowEdStatus to decide whether an Ad_Show status
     * has gone stale.
     */
    protected long mShowTime;

    /**
     * True until the remote-configured new-user period since the stored start time has passed
     */
    protected static boolean isNewUser = true;
    /**
     * Time of the last updateCd call; it starts at 0, so the first checkCd measures from the epoch
     * and passes for any positive interval.
     */
    protected long int_cd_time;

    public IxriLinStarAdInterface() {
    }

    /**
     * mTypeName is derived once from the type and is the label on every analytics call below.
     */
    public IxriLinStarAdInterface(Activity activity, IxriLinStarParamAd keyword, int type) {
        mActivity = activity;
        mParamAd = keyword;
        mType = type;
        mTypeName = IxriLinStarAdManager.GetAdTypeName(mType);
    }


    public String PlaceId() {
        return mPlaceId;
    }

    public void showAd() {
    }

    public void showAd(String placeId) {
    }

    public void closeAd() {
    }

    public void loadAd() {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void initAd() {
    }

    public void initAd(Activity activity, String id) {
    }

    public void closeAd(int number) {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public boolean loadedAd(int number) {
        return false;
    }

    public void OnReloadAd() {

    }

    public boolean isReady(int timeOutMins, String placeId) {
        return false;
    }

    public boolean isReady() {
        // Default check with timeOutMins 1 and an empty place id.
        return isReady(1, "");
    }

    public boolean isReady2() {
        return false;
    }

    public void SetMapKey(String mapKey) {
        mMapKey = mapKey;
    }

    public void SetIdx(int idx) {
        mIdx = idx;
    }

    public void CheckStatus() {
    }


    public void setAdStatus(IxriLinStarAdsStatus status) {
        mAdStatus = status;
    }

    /**
     * Returns true only while an ad is marked shown less than 15 s ago; an older Ad_Show is
     * treated as stale and reset to Ad_None. Example: shown at 100000, checked at 120000, so 20000
     * >= 15000 resets the status and returns false.
     */
    public boolean checkShowEdStatus() {
        if (mAdStatus == IxriLinStarAdsStatus.Ad_Show) {
            AdLog.logWarningFields3(getAdBase().mTagName, AdLog.getAdTypeName(mType), " can not show interstitial(showing)");
            long st = this.mShowTime;
            long mt = System.currentTimeMillis();
            if (mt - st >= 1000 * 15) {
                mAdStatus = IxriLinStarAdsStatus.Ad_None;
            } else {
                return true;
            }

        }
        return false;
    }


    /**
     * Fetched lazily from the registry; if the registry returns null, the next call asks again.
     */
    public IxriLinStarAdBase getAdBase() {
        if (adBase == null) {
            adBase = ServiceRegistry.getAdapterManager().getLiveAdBase();
        }
        return adBase;
    }

    @Deprecated
    public void OnAdShowing() {
        switch (mType) {
            case 7:
            case 3:
            case 14:
            case 4:
            case 12:
                ServiceRegistry.getController().adShowing = true;
                break;
        }

    }

    /**
     * Type 7 only clears the controller's adShowing flag; types 3, 14, 4 and 12 also mark
     * Ad_Close, note ad data and report show duration, and 3 and 14 additionally hide the splash
     * image.
     */
    public void OnSdkClose() {
        switch (mType) {
            case 7:
            case 3:
            case 14:
            case 4:
            case 12:
                ServiceRegistry.getController().adShowing = false;
                switch (mType) {
                    case 3:
                    case 14:
                    case 4:
                    case 12:
                        if (mType == 3 || mType == 14) {
                            ServiceRegistry.getController().hideSplashImageAfter(1);
                        }
                        mAdStatus = IxriLinStarAdsStatus.Ad_Close;
                        ServiceRegistry.getAdManager().noteAdData(mType, mPlaceId);
                        EventTracker eventTrack = ServiceRegistry.getEventTracker();
                        long curtime = System.currentTimeMillis();
                        long impressionTime = eventTrack.adImpressionTime;
                        // adImpressionTime is set to the impression time in onAdSdkImpression, so this
                        // measures impression-to-close.
                        long showDuration = (curtime - impressionTime); //add ad time;

                        eventTrack.processEvent(AdEventKeys.AD_SHOW_DURATION, showDuration, 0, 0);
                }

                break;
        }
    }

    /**
     * Only types 4 and 12 react; any other type leaves the status unchanged.
     */
    public void OnAdShowFailed() {
        switch (mType) {
            case 4:
            case 12:
                mAdStatus = IxriLinStarAdsStatus.Ad_None;

                hideLoadingView();
                break;
        }
    }


    @Deprecated
    public void OnSdkImpression() {
        switch (mType) {
            case 4:
            case 12:
                hideLoadingView();
                break;
        }
    }

    @Deprecated
    public void OnSdkImpressionFailed() {
        switch (mType) {
            case 3:
            case 14:
                ServiceRegistry.getController().hideSplashImageAfter(1);
                ServiceRegistry.getController().adShowing = false;
                mAdStatus = IxriLinStarAdsStatus.Ad_Close;
                break;
            case 4:
            case 12:
                ServiceRegistry.getController().adShowing = false;
                mAdStatus = IxriLinStarAdsStatus.Ad_Close;
                hideLoadingView();
                break;
        }

    }

    @Deprecated
    public void OnAdShowingBefore() {
        switch (mType) {
            case 4:
            case 12:
                showLoadingView();
                break;
        }
    }

    @Deprecated
    public void OnAdLoaded() {
        // Resetting mRetryAttempt restarts tryLoadAd's backoff at 1 s after a success.
        mIsLoaded = true;
        mRetryAttempt = 0;
        mIsLoading = false;

    }

    @Deprecated
    public void OnAdLoadFailed() {
        mIsLoading = false;

        if (AutoInit == 2) {
            OnAdShowFailed();
        }
    }

    /**
     * Must run before the load request so onAdSdkLoaded/onAdSdkLoadFailed can measure the load
     * time.
     */
    public void onLoadBefore() {
        mLoadTime = System.currentTimeMillis();
    }

    public void onLoad() {
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_LOAD, "", "", "retry attempt:" + mRetryAttempt, -1, -1);
    }

    public void onAdClose() {
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_CLOSE, mPlaceId, "", "", -1, -1);
    }

    public void onAdShowReadyFailed() {
    }

    /**
     * mShowTime is stamped for every type, but mImpressionTime and adShowing only for the five
     * listed types.
     */
    public void onAdShowReady() {
        mShowTime = System.currentTimeMillis();
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_SHOW_READY, mPlaceId, "", "", -1, -1);
        switch (mType) {
            case 7:
            case 3:
            case 14:
            case 4:
            case 12:
                mImpressionTime = System.currentTimeMillis();
                ServiceRegistry.getController().adShowing = true;
                break;
        }
    }

    public void onAdShow() {
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_SHOW, mPlaceId, "", "", -1, -1);

        switch (mType) {
            case 4:
            case 12:
                showLoadingView();
                break;
        }

    }

    public void onAdSdkClose(String tag) {
        onAdSdkClose(tag, false);
    }

    public void onAdSdkClick(String tag) {

        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_CLICK, mPlaceId, tag, "", -1, -1);
    }

    /**
     * All five listed types start the cooldown, clear adShowing and end in Ad_Close, set after the
     * inner switch so type 7 gets it too. The "end" track is sent only for type 4 when reward_rate
     * is true.
     */
    public void onAdSdkClose(String tag, boolean reward_rate) {
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_SDK_CLOSE, mPlaceId, tag, "", -1, -1);

        switch (mType) {
            case 7:
            case 3:
            case 14:
            case 4:
            case 12:
                updateCd();
                ServiceRegistry.getController().adShowing = false;
                switch (mType) {
                    case 3:
                    case 14:
                    case 4:
                    case 12:
                        if (mType == 3 || mType == 14) {
                            ServiceRegistry.getController().hideSplashImageAfter(1);
                        }
                        ServiceRegistry.getAdManager().noteAdData(mType, mPlaceId);
                        EventTracker eventTrack = ServiceRegistry.getEventTracker();
                        long curtime = System.currentTimeMillis();
                        long impressionTime = eventTrack.adImpressionTime;
                        // adImpressionTime was stamped by onAdSdkImpression; e.g. an impression at
                        // 1000 and a close at 31000 report 30000 ms.
                        long showDuration = (curtime - impressionTime);

                        eventTrack.processEvent(AdEventKeys.AD_SHOW_DURATION, showDuration, 0, 0);
                }
                mAdStatus = IxriLinStarAdsStatus.Ad_Close;
                if (reward_rate && mType == 4) {
                    IxriLinStarAdManager.adTrack(mType, mPlaceId, "end");

                }
                break;
        }

    }

    /**
     * Elapsed time since onAdShowReady is reported for types 4, 12, 3 and 14; other types report
     * -1.
     */
    public void onSdkImpressionFailed(String msg, String placeId, String tag) {
        long mImpression_time = -1;
        switch (mType) {
            case 4:
            case 12:
            case 3:
            case 14:
                mImpression_time = System.currentTimeMillis() - mImpressionTime;
        }
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_IMPRESSION_FAILED, mPlaceId, msg, placeId, -1, mImpression_time);
        switch (mType) {
            case 3:
            case 14:
                // Only types 3 and 14 restart the cooldown on a failed impression; 4 and 12
                // instead hide the loading view.
                updateCd();
                ServiceRegistry.getController().hideSplashImageAfter(1);
                ServiceRegistry.getController().adShowing = false;
                mAdStatus = IxriLinStarAdsStatus.Ad_Close;
                break;
            case 4:
            case 12:
                ServiceRegistry.getController().adShowing = false;
                mAdStatus = IxriLinStarAdsStatus.Ad_Close;
                hideLoadingView();
                break;
        }
    }

    /**
     * Type 13 emits the interstitial impression event but still reports -1 as elapsed time, since
     * it is not in the first switch; the adTrack "impression" call covers only types 4 and 3.
     */
    public void onAdSdkImpression(String msg, double cost) {
        long mImpression_time = -1;
        switch (mType) {
            case 4:
            case 12:
            case 3:
            case 14:
                mImpression_time = System.currentTimeMillis() - mImpressionTime;
                break;
        }
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_IMPRESSION, mPlaceId, msg, "", -1, mImpression_time);
        switch (mType) {
            case 3:
            case 13:
            case 14:
                EventTracker eventTrack = ServiceRegistry.getEventTracker();
                long curtime = System.currentTimeMillis();
                // Stored on the shared tracker so a later close, possibly through another
                // instance, can compute the show duration.
                eventTrack.adImpressionTime = curtime;
                eventTrack.processEvent(AdEventKeys.INTERSTITIAL_IMPRESSION, 1, 0, cost);
                break;
            case 4:
            case 12:
                hideLoadingView();

                EventTracker eventTrack2 = ServiceRegistry.getEventTracker();
                long curtime2 = System.currentTimeMillis();
                eventTrack2.adImpressionTime = curtime2;
                eventTrack2.processEvent(AdEventKeys.REWARDED_IMPRESSION, 1, 0, cost);
                break;
        }
        switch (mType) {
            case 4:
            case 3:
                IxriLinStarAdManager.adTrack(mType, mPlaceId, "impression");

                break;
        }
    }

    public void onAdSdkRewarded(String msg) {
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_REWARDED, mPlaceId, msg, "", -1, -1);
    }

    public void onAdSdkRevenue(String msg, double cost) {
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_REVENUE, mPlaceId, msg, "", cost, -1);
    }

    /**
     * Clears mIsLoading so tryLoadAd can schedule again. Types 1 and 2 always report -1; other
     * types report the time since onLoadBefore once and then zero mLoadTime, so a repeated
     * callback reports -1.
     */
    public void onAdSdkLoaded(String msg) {
        mIsLoaded = true;
        mRetryAttempt = 0;
        mIsLoading = false;
        long mLoadingTime = -1;
        switch (mType) {
            case 2:
            case 1:
                break;
            default:
                if (mLoadTime != 0) { //not first time load
                    long now = System.currentTimeMillis();
                    mLoadingTime = now - mLoadTime;
                    mLoadTime = 0;
                }
                break;
        }
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_LOADED, "", msg, "", -1, mLoadingTime);
    }

    /**
     * Same timing rule as onAdSdkLoaded; mRetryAttempt is kept, so the next tryLoadAd waits
     * longer.
     */
    public void onAdSdkLoadFailed(String placeid, String msg) {
        mIsLoading = false;
        long mLoadingTime = -1;
        switch (mType) {
            case 2:
            case 1:
                break;
            default:
                if (mLoadTime != 0) { //not first time load
                    long now = System.currentTimeMillis();
                    mLoadingTime = now - mLoadTime;
                    mLoadTime = 0;
                }
                break;
        }
        IxriLinStarAdAnalytics.Analytics(mTypeName, AdEventKeys.AD_LOAD_FAILED, "", "", placeid, -1, mLoadingTime);
        if (AutoInit == 2) {
            OnAdShowFailed();
        }
    }

    /**
     * Timeout -1 means load now with no backoff. 0 uses mBaseRefreshTime, and any other value is
     * used as ms; for both, a non-zero config RefreshTime (in seconds) replaces it, then 2^min(6,
     * attempts) seconds are added. Returns at once while a load is pending.
     */
    public void tryLoadAd(long timeout) {

        if (mIsLoading) return;

        try {
            long refreshTime = timeout;
            if (refreshTime == -1) {
                refreshTime = 0;
            } else if (refreshTime == 0) {
                refreshTime = mBaseRefreshTime;
            }

            if (timeout != -1) {
                // Backoff grows 1, 2, 4 ... and caps at 64 s. Example: timeout 0, mRetryAttempt 3,
                // no config gives 10000 + 8000 = 18000 ms.
                long delayTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryAttempt)));
                IxriLinStarAdObject adobject = ServiceRegistry.getAdManager().getAdObjectByIdx(mType, mIdx);
                if (adobject != null && adobject.mAdConfigData != null) {
                    if (adobject.mAdConfigData.RefreshTime != 0) {
                        refreshTime = adobject.mAdConfigData.RefreshTime * 1000L;
                    }
                }
                refreshTime += delayTime;
            }
            // The counter is incremented before the check, so the 11th consecutive call resets it
            // to 0 and schedules nothing.
            if (++mRetryAttempt > 10) {
                AdLog.logWarningFields3(getAdBase().mTagName, AdLog.getAdTypeName(mType), " TryLoadAd()=>Don't reload if it exceeds 10 times.");
                mRetryAttempt = 0;
                return;
            }

            // Set before the message is sent, so calls made during the delay are ignored until a
            // loaded or failed callback clears it.
            mIsLoading = true;
            AdLog.logDebugFields11(getAdBase().mTagName, AdLog.getAdTypeName(mType), " TryLoadAd, refreshTime : ", AdLog.formatLong(refreshTime), ", mRetryAttempt : ", AdLog.describeCode(mRetryAttempt), "", "", "", "", "");
            if (getAdBase() != null) {
                getAdBase().sendMessageDelayed(mMapKey, "Load", mType, refreshTime);
            }
        } catch (Exception Ex) {
            Log.e("live_ad", ExceptionText.appendMessage(Ex, new StringBuilder("TryLoadAd()=> ")));
        }

    }

    /**
     * Falls back to the param value while mAdUnitId is null or empty, and keeps that value
     * afterwards.
     */
    public String getAdUnitId() {
        if (StringUtils.isNullOrEmpty(mAdUnitId)) {
            mAdUnitId = mParamAd.Value;
        }

        return mAdUnitId;
    }

    public String getParamValueId() {
        return mParamAd.Value;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    /**
     * Acts only when AutoInit is 2 or 3 and the controller has an activity; the runnable is posted
     * to the main thread with code 0, whereas showLoadingView uses code 2.
     */
    public void hideLoadingView() {
        switch (AutoInit) {
            case 2:
            case 3:
                IxriLinController controller = ServiceRegistry.getController();
                if (controller.getActivity() == null) return;
                ServiceRegistry.getObjectHolder().runOnMainThread(new ActionRunnable(controller, 0));
                break;
        }
    }

    public void showLoadingView() {

        switch (AutoInit) {
            case 2:
            case 3:
                IxriLinController controller = ServiceRegistry.getController();
                if (controller.getActivity() == null) return;
                ServiceRegistry.getObjectHolder().runOnMainThread(new ActionRunnable(controller, 2));
                break;
        }
    }

    /**
     * Restarts the cooldown window that checkCd measures from.
     */
    public void updateCd() {
        int_cd_time = System.currentTimeMillis();
        isCdReady = false;
    }

    /**
     * Place ids that checkRemoteAd accepts are never treated as new users. Once the period has
     * passed, the static flag stays false for all instances. Example: NEW_USER_TIME 3600 and first
     * open 2 h ago gives 7200000 > 3600000, so false.
     */
    public boolean checkNewUser() {
        if (ServiceRegistry.getAdManager().checkRemoteAd(mPlaceId)) return false;

        if (isNewUser) {
            double new_user = FirebaseEventListener.getRemoteDouble(AdEventKeys.NEW_USER_TIME);
            long installTime = AppSettings.getLongPref(AdEventKeys.FIRST_OPEN_TIME);
            long mt = System.currentTimeMillis();
            if (mt - installTime > new_user * 1000) {
                isNewUser = false;
            }

        }
        return isNewUser;
    }

    /**
     * Place ids that checkRemoteAd accepts bypass the cooldown. Example: CD_INTERVAL 30 needs more
     * than 30000 ms since updateCd; after that the result stays true without reading remote config
     * again.
     */
    public boolean checkCd() {
        if (ServiceRegistry.getAdManager().checkRemoteAd(mPlaceId)) return true;
        if (!isCdReady) {
            long mt2 = System.currentTimeMillis();
            double interval = FirebaseEventListener.getRemoteDouble(AdEventKeys.CD_INTERVAL);

            if (mt2 - int_cd_time > interval * 1000.0) {
                isCdReady = true;
            }

        }
        return isCdReady;
    }

    public boolean isSetCallBack() {
        return mCallBack != null;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public void setCallBack(IxriLinStarAdCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * Duplicates are ignored, so the count reflects distinct place ids.
     */
    public void addCacheCount(String placeId) {
        if (mLoadedCache == null) {
            mLoadedCache = new ArrayList<String>();
        }
        if (!mLoadedCache.contains(placeId)) {
            mLoadedCache.add(placeId);
        }
    }

    public void removeCacheCount(String placeId) {
        if (mLoadedCache == null) return;

        if (mLoadedCache.contains(placeId)) {
            mLoadedCache.remove(placeId);
        }
    }

    public int getCacheCount() {
        if (mLoadedCache == null) return 0;

        return mLoadedCache.size();
    }

    public void reset() {
    }

    @Deprecated
    public void showAd(String mString, int timeout, int start) {
    }

    /**
     * Forwards only the param's mCpPlaceId to showAd(String).
     */
    public void showAd(IxriLinStarAdParam param) {
        this.showAd(param.mCpPlaceId);
    }

}
