/*
 * Routes ad check, show and close requests to the registry's ad base, after applying remotely
 * configured per-placement limits. Requests arrive as pooled IxriLinStarAdParam objects or as
 * JSON. AddAdObject fills two maps from config JSON, one keyed by placement id and one by type and
 * index. Check and show calls first pass through checkCanReplaceAdType, which may swap a banner or
 * interstitial type for its configured counterpart, and then through checkAdStatus, which enforces
 * the enable flag, the show cap, the protection time and the cooldown. noteAdData must be called
 * after each show so that counts and cooldown start times advance. Before interstitial-like ads,
 * showConfigAd2 can defer the show behind a consent prompt and replay it afterwards.
 */
package com.ixrilin.ad;

import xa.AnalyticsEventType;

import store.AdParamStore;

import constants.ChannelNames;
import com.google.android.play.core.appupdate.ServiceRegistry;
import constants.EventNames;



import app.util.AppSettings;

import app.log.AdLog;

import consent.ConsentCallback;

import cmp.CMPManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;


import com.ixrilin.ad.base.IxriLinStarAdBase;
import com.ixrilin.ad.base.IxriLinStarAdSimpleBase;
import com.ixrilin.ad.data.IxriLinStarAdCondition;
import com.ixrilin.ad.data.IxriLinStarAdConfigData;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.ixrilin.ad.data.IxriLinStarAdObject;
import com.ixrilin.ad.data.IxriLinStarAdParam;
import com.ixrilin.util.IxriLinStarBundle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class IxriLinStarAdManager {
    /**
     * Cached by getAdBase; stays null until the registry first returns an ad base.
     */
    IxriLinStarAdBase mAdBase;
    /**
     * Clone held across the consent prompt, so the replay does not use a param the caller has
     * already recycled.
     */
    private IxriLinStarAdParam _adData;

    /**
     * Remote placement state keyed by CpPlaceId; any placement present here counts as remote and
     * is held to the checkAdStatus limits.
     */
    private final Map<String, IxriLinStarAdObject> mAdObjectHandlers = new HashMap<>() {};

    private int GetParamByKey(IxriLinStarAdCondition adCondition, IxriLinStarAdParam curAdParam)
    {
        return GetParamByKey(adCondition.key, curAdParam);
    }

    /**
     * Takes the param that AdParamStore.parse returns for the json; when that is null, JSON.parseObject is
     * called with the class and the json instead, and the result is closed through
     * OnCloseConfigAd.
     */
    public void CloseConfigAd(String json) {
        var adParam = (IxriLinStarAdParam)AdParamStore.parse(json);
        if (null == adParam) {
            adParam = com.alibaba.fastjson2.JSON.parseObject(json, IxriLinStarAdParam.class);
        }
        OnCloseConfigAd(adParam);
    }

    /**
     * Uses the same parsing path as the JSON CloseConfigAd, then runs the full check in
     * onCheckConfigAd.
     */
    public boolean checkConfigAd(String json)
    {
        var adParam = (IxriLinStarAdParam)AdParamStore.parse(json);
        if (null == adParam) {
            adParam = com.alibaba.fastjson2.JSON.parseObject(json, IxriLinStarAdParam.class);
        }
        return onCheckConfigAd(adParam);
    }

    /**
     * The pooled param is recycled as soon as onShowConfigAd returns, so nothing further down may
     * keep a reference to it; this is why the consent path clones it.
     */
    public void showAd(int adType, String placeId) {
        var adParam = IxriLinStarAdParam.Create();
        adParam.mType = adType;
        adParam.mCpPlaceId = placeId;
        onShowConfigAd(adParam);
        adParam.Recycle();
    }

    /**
     * Maps a condition key to the param's game count, round count or stage; any other key,
     * including null, gives 0.
     */
    public int GetParamByKey(String key, IxriLinStarAdParam adParam)
    {
        if (Objects.equals(key, EventNames.KEY_GAME_COUNT)) {
            return adParam.mGameCount;
        } else if (Objects.equals(key, EventNames.KEY_ROUND_COUNT)) {
            return adParam.mRoundCount;
        } else if (Objects.equals(key, EventNames.KEY_STAGE)){
            return adParam.mStage;
        }
        return 0;
    }

    public void CloseConfigAd(IxriLinStarAdParam adParam) {
        OnCloseConfigAd(adParam);
    }

    public boolean checkConfigAd(IxriLinStarAdParam adParam)
    {
        return onCheckConfigAd(adParam);
    }

    /**
     * The result comes from onShowConfigAd; false also covers a show deferred for consent and the
     * type 401 service path.
     */
    public boolean showConfigAd(IxriLinStarAdParam adParam)
    {
        return onShowConfigAd(adParam);
    }

    /**
     * Same as the two-argument showAd, but also passes the screen position.
     */
    public void showAd(int adType, String placeId, int posX, int posY) {
        var adParam = IxriLinStarAdParam.Create();
        adParam.mType = adType;
        adParam.mCpPlaceId = placeId;
        adParam.mPosX = posX;
        adParam.mPosY = posY;
        onShowConfigAd(adParam);
        adParam.Recycle();
    }

    /**
     * Holds the first placement registered for each AdType and AdIdx pair, e.g. AdType 3 with
     * AdIdx 2 under "3_2"; later placements with the same pair do not replace it.
     */
    private final Map<String, IxriLinStarAdObject> mAdObjectGroupHandlers = new HashMap<>() {};

    /**
     * Gives the log and tracking name for a type id; ids outside the table fall back to their
     * decimal text, e.g. 999 gives "999".
     */
    public static String GetAdTypeName(int adType)
    {
        String adName;
        switch (adType) {
            case 6:
                adName = "fullScreen";
                break;
            case 16:
                adName = "collapsibleBanner";
                break;
            case 17:
                adName = "collapsibleBannerTop";
                break;
            case 2:
                adName = "banner";
                break;
            case 1:
                adName = "bannerTop";
                break;
            case 3:
                adName = "int";
                break;
            case 4:
                adName = "reward";
                break;
            case 5:
                adName = "native";
                break;
            case 8:
                adName = "bannerNative";
                break;
            case 9:
                adName = "bannerNativeTop";
                break;
            case 12:
                adName = "reward-int";
                break;
            case 13:
                adName = "native-int";
                break;
            case 14:
                adName = "graphic-int";
                break;
            case 7:
                adName = "splash";
                break;
            case 100:
                adName = "crossCard";
                break;
            case 101:
                adName = "crossFolder";
                break;
            case 102:
                adName = "crossIcon";
                break;
            case 103:
                adName = "crossIcons";
                break;
            case 104:
                adName = "crossFloat";
                break;
            case 11:
                adName = "Interactive";
                break;
            case 201:
                adName = "IAIcon";
                break;
            case 202:
                adName = "IAInteractive";
                break;
            case 203:
                adName = "IAWall";
                break;
            default:
                adName = adType + "";
        }
        return adName;
    }

    /**
     * Sends a DataTower event in which type 3 counts as an interstitial and every other type as a
     * video; the bundle is recycled after sending.
     */
    public static void adTrack(int adType, String placeId, String channel) {
        var tracker = ServiceRegistry.getCallbackHub();
        var eventName = adType == 3 ? "game_ad_interstitial" : "game_ad_video";
        var bundle = IxriLinStarBundle.ofString(EventNames.KEY_TRIGGER, channel);
        bundle.putTyped(EventNames.KEY_PLACE_ID, placeId);
        tracker.pushEventWithString(AnalyticsEventType.DataTower, "TrackNBundle", eventName, bundle);
        bundle.recycle();
    }

    /**
     * Set by each checkAdStatus call and read right after it by the callers, to tell a configured
     * placement that failed its limits from one with no remote config.
     */
    private boolean isRemoteAd = false;

    /**
     * Passes only for a configured placement that meets four rules: Status is not 0; the show
     * count is under Total, where 9999 means unlimited; the app has run for at least
     * ProtectionTime seconds; and either no show is recorded or CdTime seconds have passed since
     * the last one. Example: CdTime 30 with a last show 20,000 ms ago gives 20000 < 30000, so the
     * check fails.
     */
    private boolean checkAdStatus(IxriLinStarAdParam adParam)
    {
        isRemoteAd = false;
        if(mAdObjectHandlers.containsKey(adParam.mCpPlaceId)) {
            isRemoteAd = true;
            IxriLinStarAdObject adObject = mAdObjectHandlers.get(adParam.mCpPlaceId);
            if(adObject != null)
            {
                // The run time is read in milliseconds while ProtectionTime and CdTime are in
                // seconds, which is why both are multiplied by 1000 below.
                long appRunTime = AppSettings.getLongPref(EventNames.KEY_APP_RUN_TIME);
                String cacheKey;
                // normal check
                if(adObject.mAdConfigData.Status == 0)
                {
                    cacheKey = "CheckAdStatus Ads is closed！ " + adObject.mAdConfigData.toString();
                    AdLog.logDebugWithTag("live_ad", cacheKey);
                    ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogNormal", cacheKey);
                    return false;
                }

                // A Total of 9999 removes the cap; otherwise, e.g., Total 3 with mCount 3 blocks
                // the show.
                if(adObject.mCount >= adObject.mAdConfigData.Total && adObject.mAdConfigData.Total != 9999)
                {
                    cacheKey = "CheckAdStatus Ads have been shown! target =" + adObject.mAdConfigData.Total + "; curCount=" + adObject.mCount;
                    ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogNormal", cacheKey);
                    AdLog.logWarning("live_ad", cacheKey);
                    return false;
                }

                // While still inside the protection period, the check falls through to false
                // without logging.
                if(appRunTime >= adObject.mAdConfigData.ProtectionTime * 1000L)
                {
                    // An mLastTime of 0 means noteAdData never recorded a cooldown show for this
                    // placement, so no cooldown applies.
                    if(adObject.mLastTime != 0)
                    {
                        long curTime = System.currentTimeMillis() - adObject.mLastTime;
                        if(curTime < adObject.mAdConfigData.CdTime * 1000L)
                        {
                            cacheKey = "CheckAdStatus Ad cd! targetCd =" + adObject.mAdConfigData.CdTime + "; curTime=" + curTime;
                            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogNormal", cacheKey);
                            AdLog.logWarning("live_ad", cacheKey);
                            return false;
                        }
                    }
                    return true;
                }

                return false;
            }
        }
        else
        {
            // With no remote entry, isRemoteAd stays false, which lets callers defer to the ad
            // base's own check.
            String cache = " CheckAdStatus Ads is null！placeId:" + adParam.mCpPlaceId;
            AdLog.logDebugFields3("live_ad", AdLog.getAdTypeName(adParam.mType), cache);
        }

        return false;
    }

    /**
     * Only these types are checked against the ad base and gated by the consent prompt; banners
     * and all other types are shown without that check.
     */
    private boolean isNeedCheck(IxriLinStarAdParam adParam)
    {
        return adParam.mType == 3 || adParam.mType == 14 || adParam.mType == 4 || adParam.mType == 12 || adParam.mType == 13 || adParam.mType == 7;
    }

    /**
     * Shows through the ad base when allowed; if consent is still needed, the show is deferred and
     * false is returned.
     */
    private boolean showConfigAd2(IxriLinStarAdParam adParam)
    {
        boolean needCheck = isNeedCheck(adParam);
        boolean checkAd = true;

        if(needCheck)
            checkAd = getAdBase().checkConfigAd(adParam);

        // === 广告前统一弹出是否同意授权按钮 ===
        if (needCheck && checkAd && CMPManager.instance != null && CMPManager.instance.isReady()) {
            var cmp = (CMPManager)ServiceRegistry.getAdapterManager().getAdapter("live_google_cmp");
            if (cmp != null && cmp.formAvailable && !cmp.consentObtained) {
                // Cloned because callers recycle adParam right after this call returns, well
                // before the consent callback fires.
                _adData = adParam.cloneAdParam();
                cmp.requestConsent(ServiceRegistry.getController().getActivity(), 1, new ConsentCallback() {
                    @Override
                    public void onCallBack(int state, String message) {
                        // States 1 to 3 replay the show with the clone and then release it; any
                        // other state drops the request.
                        if(state == 1 || state == 2 || state == 3)
                        {
                            showConfigAd2(_adData);
                            if(_adData != null) {
                                _adData.Recycle();
                                _adData = null;
                            }
                        }
                    }
                });
                // Clearing both flags makes this call return false without reporting OnFailed,
                // since the show is only postponed.
                needCheck = false;
                checkAd = false;
            }
        }
        if(checkAd) {
            getAdBase().showConfigAd(adParam);
            return true;
        }
        String _string = ("ShowConfigAd2()=> Ad check is false！" + adParam.mCpPlaceId);
        android.util.Log.i("live_ad", _string);
        // OnFailed is reported only for types that were actually checked.
        if(needCheck){
            getAdBase().OnFailed(adParam.mType, adParam.mCpPlaceId);
        }
        return false;
    }

    /**
     * Existing placements keep their count and last-show time and only take the new config. New
     * placements start from the count saved under "Ad_" plus the place id, or from 0 when prefs
     * are unavailable. Parse errors and other exceptions are logged and otherwise ignored.
     */
    public void AddAdObject(String json)
    {
        try {
            IxriLinStarAdConfigData adConfigData = com.alibaba.fastjson2.JSON.parseObject(json, IxriLinStarAdConfigData.class);
            if(mAdObjectHandlers.containsKey(adConfigData.CpPlaceId))
            {
                IxriLinStarAdObject object = mAdObjectHandlers.get(adConfigData.CpPlaceId);
                if(object != null)
                {
                    object.mAdConfigData = adConfigData;
                }
            } else {
                var adObject = new IxriLinStarAdObject();
                adObject.mAdConfigData = adConfigData;
                String key = "Ad_" + adObject.mAdConfigData.CpPlaceId;
                SharedPreferences pref = AppSettings.getPrefs();
                adObject.mCount = null != pref ? pref.getInt(key, 0) : 0;
                mAdObjectHandlers.put(adObject.mAdConfigData.CpPlaceId, adObject);
                key = adObject.mAdConfigData.AdType + "_" + adObject.mAdConfigData.AdIdx;
                // The group map keeps the first placement for each type and index pair.
                if (!mAdObjectGroupHandlers.containsKey(key)) {
                    mAdObjectGroupHandlers.put(key, adObject);
                }
            }
        } catch (Exception ex) {
            AdLog.logException(ex, "live_ad");
        }
    }

    public IxriLinStarAdObject GetAdObject(String placeId)
    {
        return mAdObjectHandlers.get(placeId);
    }

    /**
     * Asks only the ad base and skips the remote limits in checkAdStatus; returns false when no ad
     * base exists.
     */
    public boolean GetCanShowAd(IxriLinStarAdParam adParam)
    {
        if(getAdBase() != null)
        {
            return getAdBase().checkConfigAd(adParam);
        }

        return false;
    }

    /**
     * Replaces every occurrence of each counter key in the format string with the param's value;
     * e.g. if the string contains the game count key and mGameCount is 5, each occurrence becomes
     * "5". All other text is left as it is.
     */
    public String GetEvaluator(String fmtStr, IxriLinStarAdParam adParam)
    {
        String resultStr = fmtStr;
        if (resultStr.contains(EventNames.KEY_GAME_COUNT))
        {
            resultStr = resultStr.replace(EventNames.KEY_GAME_COUNT, String.valueOf(GetParamByKey(EventNames.KEY_GAME_COUNT, adParam)));
        }
        if (resultStr.contains(EventNames.KEY_ROUND_COUNT))
        {
            resultStr = resultStr.replace(EventNames.KEY_ROUND_COUNT, String.valueOf(GetParamByKey(EventNames.KEY_ROUND_COUNT, adParam)));
        }
        if (resultStr.contains(EventNames.KEY_STAGE))
        {
            resultStr = resultStr.replace(EventNames.KEY_STAGE, String.valueOf(GetParamByKey(EventNames.KEY_STAGE, adParam)));
        }
        return resultStr;
    }

    public void init()
    {

    }

    /**
     * Call after a show, so that checkAdStatus sees the new count and the new cooldown start.
     */
    public void noteAdData(int type, String placeId)
    {
        IxriLinStarAdObject adObject = mAdObjectHandlers.get(placeId);
        if(adObject == null)
        {
            String debugStr = "NoteAdData Ad does not exist " + placeId;
            AdLog.logDebugWithTag("live_ad", debugStr);
            return;
        }

        if(adObject.mAdConfigData.Total != 9999) // 不是无限播放
        {
            // The incremented count is stored through AppSettings.putIntPref under a key built
            // from "Ad_" and the place id.
            adObject.mCount++;
            String key = "Ad_" + placeId;
            AppSettings.putIntPref(adObject.mCount, key);
        }
        // 记录cd时间.
        if (  type == 3
            ||type == 4
            ||type == 12
            ||type == 13
            ||type == 14)
        {
            // Splash (type 7) is absent from this list, so splash shows never start a cooldown.
            adObject.mLastTime = System.currentTimeMillis();
        }
    }

    public void OnCloseConfigAd(IxriLinStarAdParam adParam)
    {
        // The type swap happens first, so the close targets the type actually in use: 401 closes
        // through the live_appluck service, the rest go to the ad base when one exists.
        var adParam1 = checkCanReplaceAdType(adParam);
        if(adParam1.mType == 401)
        {
            var service = (IxriLinStarAdSimpleBase)ServiceRegistry.getAdapterManager().getAdapter("live_appluck");
            if(service != null)
                service.closeConfigAd(adParam1);
        }
        else if((adParam1.mType >= 100 && adParam1.mType <= 104) || (adParam1.mType >= 301 && adParam1.mType <= 399))
        {
            // these types are not closed through the ad base
        }
        else if(getAdBase() != null)
        {
            getAdBase().closeConfigAd(adParam1);
        }
    }

    // idx和id要同时满足
    public IxriLinStarAdObject getAdObjectByIdx(int adType, int adIdx) {
        // The key is the type and index joined by an underscore, the same form AddAdObject writes.
        return mAdObjectGroupHandlers.get(adType + "_" + adIdx);
    }

    public boolean getCanReplaceAdType(int curAdType)
    {
        // Types that have a swappable counterpart: 2 and 8, 1 and 9, and 3 and 13.
        return curAdType == 2 || curAdType == 1 || curAdType == 3 || curAdType == 9 || curAdType == 8 || curAdType == 13;
    }

    /**
     * Changes adParam in place and returns the same object. When a placement is configured with
     * the paired type, the type is switched to it; e.g. a request for 2 whose config says 8
     * becomes 8, but reverts to 2 if the ad base cannot show type 8. Differences outside these
     * pairs are left alone.
     */
    public IxriLinStarAdParam checkCanReplaceAdType(IxriLinStarAdParam adParam)
    {
        if(mAdObjectHandlers.isEmpty())
            return adParam;

        if(!getCanReplaceAdType(adParam.mType))
            return adParam;

        if(mAdObjectHandlers.containsKey(adParam.mCpPlaceId))
        {
            IxriLinStarAdObject adObject = mAdObjectHandlers.get(adParam.mCpPlaceId);
            if(adObject != null)
            {
                // adType不一样，需要根据configData替换一下
                if(adObject.mAdConfigData.AdType != adParam.mType)
                {
                    int oldType = adParam.mType;
                    if(adParam.mType == 2 && adObject.mAdConfigData.AdType == 8) {
                        adParam.mType = adObject.mAdConfigData.AdType;
                    }else if(adParam.mType == 8 && adObject.mAdConfigData.AdType == 2) {
                        adParam.mType = adObject.mAdConfigData.AdType;
                    }else if(adParam.mType == 1 && adObject.mAdConfigData.AdType == 9) {
                        adParam.mType = adObject.mAdConfigData.AdType;
                    }else if(adParam.mType == 9 && adObject.mAdConfigData.AdType == 1) {
                        adParam.mType = adObject.mAdConfigData.AdType;
                    }else if(adParam.mType == 3 && adObject.mAdConfigData.AdType == 13) {
                        adParam.mType = adObject.mAdConfigData.AdType;
                    }else if(adParam.mType == 13 && adObject.mAdConfigData.AdType == 3) {
                        adParam.mType = adObject.mAdConfigData.AdType;
                    }
                    // 转换后广告未加载也需要恢复
                    if(oldType != adParam.mType){
                        if(!GetCanShowAd(adParam))
                            adParam.mType = oldType;
                    }
                }
            }
        }

        return adParam;
    }

    /**
     * True only when the place id has a remote entry.
     */
    public boolean checkRemoteAd(String placeId) {
        if(!mAdObjectHandlers.isEmpty())
            return mAdObjectHandlers.containsKey(placeId);
        else
            return false;
    }

    /**
     * Closes by type only; no place id is set on the param.
     */
    public void closeAd(int adType) {
        var adParam = IxriLinStarAdParam.Create();
        adParam.mType = adType;
        OnCloseConfigAd(adParam);
        adParam.Recycle();
    }

    public boolean checkAd(int adType, String placeId) {
        var adParam = IxriLinStarAdParam.Create();
        adParam.mType = adType;
        adParam.mCpPlaceId = placeId;
        boolean result = onCheckConfigAd(adParam);
        adParam.Recycle();
        return result;
    }

    /**
     * Cached after the first non-null lookup; a null result is looked up again on the next call.
     */
    public IxriLinStarAdBase getAdBase() {
        if (mAdBase == null) {
            mAdBase = ServiceRegistry.getAdapterManager().getLiveAdBase();
        }
        return mAdBase;
    }

    /**
     * Types 3 and 4 log a trigger event on every check, even when the check then fails. A
     * configured placement that fails checkAdStatus returns false without asking the ad base,
     * while an unconfigured one relies only on the ad base's check.
     */
    public boolean onCheckConfigAd(IxriLinStarAdParam _adParam)
    {
        if (  _adParam != null
            &&( _adParam.mType == 3
              ||_adParam.mType == 4))
            adTrack(_adParam.mType, _adParam.mCpPlaceId, "trigger");

        IxriLinStarAdParam adParam = checkCanReplaceAdType(_adParam);
        if(getAdBase() != null)
        {
            if (checkAdStatus(adParam))
            {
                return getAdBase().checkConfigAd(adParam);
            }
            else if(isRemoteAd) {
                AdLog.logWarning("live_ad", "Ad not filling well！" + adParam.mCpPlaceId);
                return false;
            }
            else
                return getAdBase().checkConfigAd(adParam);
        }
        return false;
    }

    public void onLoadAd(int type, String tag) {

    }

    /**
     * Null gives false. Type 401 shows through the live_appluck service and still returns false,
     * and types 100 to 104 and 301 to 399 return false without showing anything.
     */
    public boolean onShowConfigAd(IxriLinStarAdParam _adParam)
    {
        if (_adParam == null) return false;
        IxriLinStarAdParam adParam = _adParam;
        adParam = checkCanReplaceAdType(adParam);
        if(adParam.mType == 401)
        {
            var service = (IxriLinStarAdSimpleBase)ServiceRegistry.getAdapterManager().getAdapter("live_appluck");
            if(service != null)
            {
                service.showAd(adParam);
            }
        }
        else if((adParam.mType >= 100 && adParam.mType <= 104) ||
                (adParam.mType >= 301 && adParam.mType <= 399))
        {
            // these types are not shown through the ad base
        }
        else if(getAdBase() != null)
        {
            // Configured placements must pass checkAdStatus; failures are reported through
            // OnFailed before returning false.
            if(checkAdStatus(adParam)) {
                return showConfigAd2(adParam);
            }
            else if(isRemoteAd) {
                String string = ("Ad not filling well！" + adParam.mCpPlaceId);
                android.util.Log.i("live_ad", string);
                getAdBase().OnFailed(adParam.mType, adParam.mCpPlaceId);
                return false;
            }
            else {
                return showConfigAd2(adParam);
            }
        }else {
            android.util.Log.e("live_ad", "Ad lib does not exist ");

            // Without an ad base, only the white package channel reports a reward.
            if(AppSettings.appInfo == null)
                AppSettings.initAppInfo();

            if(AppSettings.channel.equals(ChannelNames.WhitePackage))
            {
                try {
                    // Status 1, the requested type and the place id go to the first reward hook
                    // found by reflection. The info object is recycled and true is returned
                    // whether a hook ran or none was found.
                    IxriLinStarAdInfo ixriLinStarAdInfo = IxriLinStarAdInfo.Create();
                    ixriLinStarAdInfo.mType = adParam.mType;
                    ixriLinStarAdInfo.mStatus = 1;
                    ixriLinStarAdInfo.mPlaceId = adParam.mCpPlaceId;
                    Method method = AppSettings.getStaticMethod("com.ixrilin.service.UnitySendMessage", "OnVideoAdReward", IxriLinStarAdInfo.class);
                    if(method == null)
                    {
                        Log.e("live_ad", "not is unity");

                        Method cocosMethod = AppSettings.getStaticMethod("com.wogame.service.PushJniService", "OnVideoAdRewardTest", Activity.class, IxriLinStarAdInfo.class);
                        if(cocosMethod != null)
                            cocosMethod.invoke(this, ServiceRegistry.getController().getActivity(),  ixriLinStarAdInfo);
                        else
                            Log.e("live_ad", "not get cocos2dx");
                    }
                    else
                    {
                        method.invoke(this, ixriLinStarAdInfo);
                    }

                    IxriLinStarAdInfo.Recycle(ixriLinStarAdInfo);
                    return true;
                } catch (Exception e) {
                    Log.e("live_ad", String.valueOf(e.getMessage()));
                }
            }
        }
        return false;
    }

    /**
     * Adds an entry only when none exists for that key; its count comes from the "Ad_" preference,
     * or is 0 without prefs.
     */
    public void setAllData() {
       String placeId = "";
       if (!mAdObjectHandlers.containsKey(placeId))
       {
           IxriLinStarAdObject adObject = new IxriLinStarAdObject();
           adObject.mAdConfigData = com.alibaba.fastjson2.JSON.parseObject("", IxriLinStarAdConfigData.class);
           SharedPreferences pref = AppSettings.getPrefs();
           adObject.mCount = null != pref ? pref.getInt("Ad_", 0) : 0;
           if (adObject.mAdConfigData != null)
               mAdObjectHandlers.put(placeId, adObject);
       }
    }
}
