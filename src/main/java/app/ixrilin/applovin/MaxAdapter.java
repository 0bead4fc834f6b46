/*
 * Connects the AppLovin MAX mediation SDK to the shared ad base through a lazily created singleton
 * that registers itself under "live_ad". initWithListener creates one ad object per configured
 * unit key, once only, and then starts SDK setup on every call. initSdk submits an
 * IndexedActionTask (index 24) to a shared fixed pool, or runs it inline when no usable pool
 * exists. initAppLovinSdk sets consent, builds the MAX init configuration and starts Amazon and
 * TaurusX through reflection. Show, load, check and close calls look up an ad object by type and
 * placement index and delegate to it, while static helpers log waterfall failures and fan ad
 * events and revenue out to listeners and trackers.
 */
package app.ixrilin.applovin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.adapter.PlatformAdapter;
import com.ixrilin.ad.IxriLinStarAdAdapter;
import com.ixrilin.ad.base.IxriLinStarAdBase;
import com.ixrilin.ad.base.IxriLinStarAdInterface;
import com.ixrilin.ad.data.IxriLinStarAdAnalytics;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.ixrilin.ad.data.IxriLinStarAdParam;
import com.ixrilin.ad.data.IxriLinStarAdRevenueData;
import com.ixrilin.applovin.core.ad.IxriLinStarAdBanner;
import com.ixrilin.applovin.core.ad.IxriLinStarAdInterstitial;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNative;
import com.ixrilin.applovin.core.ad.IxriLinStarAdNativeBanner;
import com.ixrilin.applovin.core.ad.IxriLinStarAdReward;
import com.ixrilin.applovin.core.ad.IxriLinStarAdSplash;
import app.util.AppSettings;

import app.analytics.AdEventListener;
import app.dispatch.IndexedActionTask;
import app.ixrilin.NamedRunnable;
import app.log.AdLog;
import app.tasks.TaskRunnable;
import app.util.AppSettings;
import app.util.StringUtils;
import app.util.BootTask;
import ixrilin.applovin.bridge.AppLovinInitListener;

import pool.ObjectPool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import status.StatusNames;

import listener.PublisherContentLambda;

import org.json.JSONException;
import org.json.JSONObject;

import cmp.CMPManager;

import threads.ThreadPools;

public final class MaxAdapter extends IxriLinStarAdBase {
    /**
     * Singleton reference, assigned only inside getInstance the first time it finds null.
     */
    public static MaxAdapter instance;
    /**
     * Amazon adapter loaded reflectively in initAppLovinSdk; it stays null whenever loadInstance
     * yields null, and then Amazon init is skipped.
     */
    public IxriLinStarAdAdapter adapter;
    /**
     * Guards the one-time creation of ad objects in initWithListener, while initSdk still runs on
     * every call.
     */
    public boolean initialized = false;

    public MaxAdapter() {
        // Logs the version name found through the named BuildConfig class under the "live_max"
        // tag.
        logVersionName("live_max", "com.ixrilin.applovin.core.BuildConfig");
    }



    /**
     * The first call constructs the object, runs the base init(), sets mTagName only after init()
     * returns and then registers the instance under "live_ad". Later calls return the same object,
     * so the listener and the ad objects are shared.
     */
    public static MaxAdapter getInstance() {
        if (instance == null) {
            instance = new MaxAdapter();
            instance.init();
            instance.mTagName = "live_max";
            ServiceRegistry.getAdapterManager().register("live_ad", instance);
        }
        return instance;
    }



    /**
     * The listener is replaced on every call, so the most recent caller receives all later events.
     * Ad objects are created only on the first call.
     */
    public static void initWithListener(PublisherContentLambda Listener) {
        getInstance().setListener(Listener);
        MaxAdapter model = getInstance();
        if (!model.initialized) {
            model.initialized = true;
            model.initActivity(model.getActivity());
            IxriLinStarAdAnalytics.SetPlatform("max");
            model.setParaObject("Max");
            AdLog.logDebugWithTag("live_max","init new obj");
            // Each creatorAd call binds a unit-id key from the parameter object to an ad class and
            // a type code that differs for every entry. The four-argument form adds an Amazon unit
            // key, used here for both banners, the main interstitial and the rewarded unit.
            model.creatorAd("lib_splash_unit_Id", IxriLinStarAdSplash.class, 7);
            model.creatorAd("lib_b_unit_Id", "lib_amazon_b_unit_Id", IxriLinStarAdBanner.class, 2);
            model.creatorAd("lib_b_top_unit_Id", "lib_amazon_b_top_unit_Id", IxriLinStarAdBanner.class, 1);
            model.creatorAd("lib_nb_unit_Id", IxriLinStarAdNativeBanner.class, 8);
            model.creatorAd("lib_nb_top_unit_Id", IxriLinStarAdNativeBanner.class, 9);
            model.creatorAd("lib_int_unit_Id", "lib_amazon_int_unit_Id", IxriLinStarAdInterstitial.class, 3);
            model.creatorAd("lib_int_graphic_unit_Id", IxriLinStarAdInterstitial.class, 14);
            model.creatorAd("lib_rv_unit_Id",  "lib_amazon_rv_unit_Id", IxriLinStarAdReward.class, 4);
            model.creatorAd("lib_native_unit_Id", IxriLinStarAdNative.class, 5);
            // Called only after every creatorAd call, so it sees the full set of ad objects.
            model.initNewObjEnd();
        }
        // Runs even when the adapter is already initialized, so repeated calls start SDK setup
        // again.
        model.initSdk();
        // Debug-only step. It copies the stored advertising id into AppSettings.gaid, and if
        // the id is empty it starts a background fetch.
        if (AdLog.enabled) {
            String gaid = "";
            SharedPreferences mSp = AppSettings.getPrefs();
            if(mSp!=null){
                gaid = mSp.getString("AdvertisingId", "");
            }
            AppSettings.gaid = gaid;
            if (StringUtils.isNullOrEmpty(AppSettings.gaid)) {
                // Moving gaidStatus from 0 to 1 before starting the thread means a repeated call
                // with a still-empty id does not start a second fetch.
                if (AppSettings.gaidStatus == 0) {
                    AppSettings.gaidStatus = 1;
                    new Thread(new BootTask(0)).start();
                }
            } else {
                AdLog.logDebugFields3("live_common","gaid=", AppSettings.gaid);
            }
        }

    }

    @Override
    public final void initSdk() {
        // MAX verbose logging is turned on only when the shared ad log tag is enabled.
        if (AdLog.isLogTagEnabled(AdLog.adTag)) {
            AppLovinSdk.getInstance(getActivity()).getSettings().setVerboseLogging(true);
        }
        IndexedActionTask initSdk = new IndexedActionTask(this , 24);
        // Lazily create the shared thread pools before submitting the init task
        ExecutorService fixedPool = ThreadPools.fixedPool;
        if (fixedPool == null) {
            if (fixedPool == null) {
                ThreadPools.fixedPool = Executors.newFixedThreadPool(5);
            }
            // The bounded pool is created only when the fixed pool was missing. With core 4, max 8
            // and a queue of 16, AbortPolicy throws RejectedExecutionException for a task arriving
            // while 8 run and 16 wait, which makes 24 in flight.
            if (ThreadPools.boundedPool == null) {
                ThreadPools.boundedPool = new ThreadPoolExecutor(4, 8, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(16),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
        }
        AdLog.logDebugFields5("live_common", "IxriLinStarThreadPool Submit thread name is : ", Thread.currentThread().getName(),
                ",mContent=", "applovin sdk init");
        ExecutorService executor = ThreadPools.fixedPool;
        // A shut-down or missing pool makes the task run synchronously on the calling thread
        // instead of being dropped.
        if (executor != null && !executor.isShutdown()) {
            // A NamedRunnable is taken from ObjectPool when one is available and created fresh
            // otherwise; its name and task are always overwritten before execution.
            NamedRunnable task = (NamedRunnable) ObjectPool.obtain(NamedRunnable.class);
            if (task == null) {
                task = new NamedRunnable();
                task.name = "";
            }
            task.task = initSdk;
            task.name = "applovin sdk init";
            ThreadPools.fixedPool.execute(task);
        } else {
            Log.e("live_common", "IxriLinStarThreadPool Submit isShutdown = true");
            initSdk.run();
        }
    }

    @Override
    public final void initSubSdK() {
        super.initSubSdK();
    }

    /**
     * Notifies the listener first, then sets consent, initializes analytics, starts MAX and
     * finally starts the Amazon and TaurusX SDKs. Only the MAX initialize call reports completion,
     * through AppLovinInitListener.
     */
    public static void initAppLovinSdk(MaxAdapter activityRef) {
        if (activityRef.getListener() != null) {
            activityRef.getListener().initStartSdk();
        }
        boolean userConsent = true;
        CMPManager cmp = (CMPManager) ServiceRegistry.getAdapterManager().getAdapter("live_google_cmp");
        // AppLovin privacy flags are set only when the "live_google_cmp" adapter exists with
        // consentEnabled. In that case consent is always granted and do-not-sell is false;
        // otherwise AppLovin consent is left untouched and Columbus consent is set to false.
        if (cmp != null && cmp.consentEnabled) {
            AppLovinPrivacySettings.setHasUserConsent(userConsent, activityRef.getActivity());
            AppLovinPrivacySettings.setDoNotSell(false, activityRef.getActivity());
            String tag = AdLog.adTag;
            boolean log = AdLog.enabled && AdLog.isLogTagEnabled(tag);
            // Columbus debug output follows AdLog: it is on only when logging is enabled and the
            // ad tag is enabled.
            setColumbusConsent(true, log);
        } else {
            String tag = AdLog.adTag;
            boolean log = AdLog.enabled && AdLog.isLogTagEnabled(tag);
            setColumbusConsent(false, log);
        }
        IxriLinStarAdAnalytics.AnaInit();
        // The SDK key is read from the parameter object under "lib_applovin_sdk_key_here". The
        // configuration fixes the mediation provider to "max" and attaches one hard-coded segment.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(activityRef.mParaObject.getString("lib_applovin_sdk_key_here"), activityRef.getActivity())
                .setMediationProvider("max")
                .setSegmentCollection(MaxSegmentCollection.builder()
                        .addSegment(new MaxSegment(849, Arrays.asList(1, 3)))
                        .build())
                .build();

        // Initialization completes asynchronously and reports to an AppLovinInitListener that
        // holds this adapter.
        AppLovinSdk.getInstance(activityRef.getActivity()).initialize(initConfig, new AppLovinInitListener(activityRef));

        // The Amazon class is resolved by name at runtime, so builds without it still initialize
        // MAX.
        IxriLinStarAdAdapter aInterface = (IxriLinStarAdAdapter) (PlatformAdapter) AppSettings.loadInstance("com.ixrilin.applovin.core.amazon.IxriLinStarApplovinAmazon", "getInstance");
        activityRef.adapter = aInterface;
        if (aInterface != null) {
            aInterface.init(activityRef.mParaObject.getString("lib_amazon_id"));
        }

        // TaurusX starts only when "lib_taurusx_app_id" is non-empty. Its static init(Context,
        // String) is called through reflection, and the four reflective exceptions are logged as
        // warnings instead of being rethrown.
        try {
            String appId = activityRef.mParaObject.getString("lib_taurusx_app_id");
            if (!StringUtils.isNullOrEmpty(appId)) {
                Class<?> taurusXAdsClass = Class.forName("com.taurusx.tax.api.TaurusXAds");
                Method initMethod = taurusXAdsClass.getMethod("init", Context.class, String.class);
                initMethod.invoke(null, activityRef.getActivity(), appId);
            }
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            AdLog.logWarningFields3("live_max","initTaurusXAds error :", e.getLocalizedMessage());
        }

    }

    /**
     * Both methods are looked up before either is invoked, so if setDebugOn is missing, GDPR
     * consent is not applied either. A missing class or method only produces a warning.
     */
    public static void setColumbusConsent(boolean enable, boolean showLog) {
        try {
            Class<?> adSdkClass = Class.forName("com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk");

            // The GDPR setter is looked up with the boxed Boolean parameter type, and the debug
            // setter with the primitive one, so both lookups must match those exact signatures.
            Method setGDPRConsentMethod = adSdkClass.getMethod("setGDPRConsent", Boolean.class);
            Method setDebugOnMethod = adSdkClass.getMethod("setDebugOn", boolean.class);

            setGDPRConsentMethod.invoke(null, enable);
            setDebugOnMethod.invoke(null, showLog);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException e) {
            AdLog.logWarningFields3("live_max", "setColumbus error :", e.getLocalizedMessage());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void showAdInspector() {
        // Without an activity there is no UI thread to post to, so the inspector request is
        // dropped silently.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new TaskRunnable(this, 26));
        }
    }

    @Override
    public final void showAd(int type, String adPlaceId) {
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(type),  " showAd Ad ", adPlaceId);
        // Unlike load, check and close, this passes adPlaceId into the lookup. All four use
        // placement index 1.
        IxriLinStarAdInterface liveBase = getAdObj(type, 1, adPlaceId);
        if (liveBase != null) {
            liveBase.showAd(adPlaceId);
        } else {
            AdLog.logDebugFields3("live_max",AdLog.getAdTypeName( type) ," showAd Ad obj is null");
        }
    }

    @Override
    public final void onLoadAD(int type, String adPlaceId) {
        AdLog.logDebugFields4("live_max",AdLog.getAdTypeName( type) , " onLoad ad ", adPlaceId);
        // adPlaceId is used only for logging; the lookup uses type and index 1 alone.
        IxriLinStarAdInterface liveBase = getAdObj(type, 1);
        if (liveBase != null) {
            liveBase.loadAd();
        } else {
            AdLog.logDebugFields3("live_max",AdLog.getAdTypeName( type) ," close ad obj is null");
        }
    }


    @Override
    public final boolean checkAD(int type, String adPlaceId) {
        AdLog.logDebugFields3("live_max",AdLog.getAdTypeName(type) , " check Ad");
        IxriLinStarAdInterface liveBase = getAdObj(type, 1);
        if (liveBase != null) {
            // Returns false when no ad object exists for the type, the same as an object that is
            // not ready.
            return liveBase.isReady();
        }
        AdLog.logDebugFields3("live_max",AdLog.getAdTypeName( type) ," close ad obj is null");
        return false;
    }

    @Override
    public final void closeAd(int type) {
        AdLog.logDebugFields3("live_max", AdLog.getAdTypeName(type) , " close Ad ");
        IxriLinStarAdInterface liveBase = getAdObj(type, 1);
        if (liveBase != null) {
            liveBase.closeAd();
        } else {
            AdLog.logDebugFields3("live_max",AdLog.getAdTypeName( type) , " close Ad obj is null");
        }
    }

    @Override
    public final void onLoadConfigAd(IxriLinStarAdParam adParam) {

    }

    @Override
    public final void showConfigAd(IxriLinStarAdParam loadParam) {
        AdLog.logDebugFields4("live_max",AdLog.getAdTypeName(  loadParam.mType) , " show config ad placeId=" , loadParam.mCpPlaceId);
        // The placement index comes from getPlaceIdx on the parameter's mCpPlaceId, so config
        // calls can reach objects other than index 1.
        IxriLinStarAdInterface liveBase = getAdObj(loadParam.mType, getPlaceIdx(loadParam.mCpPlaceId));
        if (liveBase != null) {
            // The object found may carry a different type from the one requested; the mismatch is
            // only logged and the ad is still shown.
            if (loadParam.mType != liveBase.mType){
                AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(liveBase.mType),  " show config ad placeId2=", loadParam.mCpPlaceId);
            }
            liveBase.showAd(loadParam);
        } else {
            AdLog.logDebugFields3("live_max",AdLog.getAdTypeName( loadParam.mType) ," show config ad obj is null");
        }
    }


    @Override
    public final boolean checkConfigAd(IxriLinStarAdParam loadParam) {
        IxriLinStarAdInterface liveBase = getAdObj(loadParam.mType, getPlaceIdx(loadParam.mCpPlaceId));
        if (liveBase != null) {
            return liveBase.isReady();
        }
        AdLog.logDebugFields3("live_max",AdLog.getAdTypeName( loadParam.mType) ," check config ad obj is null");
        return false;
    }

    @Override
    public final void closeConfigAd(IxriLinStarAdParam loadParam) {
        IxriLinStarAdInterface liveBase = getAdObj(loadParam.mType, getPlaceIdx(loadParam.mCpPlaceId));
        if (liveBase != null) {
            liveBase.closeAd();
        } else {
            AdLog.logDebugFields3("live_max",AdLog.getAdTypeName( loadParam.mType) ," close config ad obj is null");
        }
    }

    /**
     * Does nothing unless AdLog is enabled and the error has waterfall info. It then logs the
     * waterfall name, test name and total latency, followed by one warning per network response.
     */
    public static void logAdLoadFailure(MaxError adError, int adType) {
        if (!AdLog.enabled) {
            return;
        }
        MaxAdWaterfallInfo waterfall = adError.getWaterfall();
        if (waterfall == null) {
            return;
        }
        AdLog.logWarningFields6("live_max",AdLog.getAdTypeName (adType) ," onAdLoadFailed: Waterfall Name: ", waterfall.getName() , " and Test Name: " , waterfall.getTestName());
        AdLog.logWarningFields5("live_max",AdLog.getAdTypeName (adType) , " onAdLoadFailed: Waterfall latency was: " , AdLog.formatLong(waterfall.getLatencyMillis())  , " milliseconds");
        for (MaxNetworkResponseInfo response : waterfall.getNetworkResponses()) {
            AdLog.logWarningFields11("live_max",AdLog.getAdTypeName(adType) ," onAdLoadFailed: Network -> ",AdLog.formatObject(response.getMediatedNetwork()) ,
                    "\n...latency: ",AdLog.formatLong( response.getLatencyMillis()) ,
                    "\n...credentials: ",AdLog.enabled ? String.valueOf(response.getCredentials()) : ""," milliseconds",
                    "\n...error: " , AdLog.formatObject(response.getError()));
        }
    }

    /**
     * type picks the path: 17 sends revenue to the listener and trackers, 18 sends an impression,
     * and any other value sends a status event, preceded by a reward event when isReward is set.
     * Nothing happens when no listener is set.
     */
    public static void notifyAdEvent(int type, int adType, String placeId, boolean isReward, MaxAd maxAd, boolean isLoad) {
        if (getInstance().getListener() != null) {
            String ecpm = "";
            IxriLinStarAdInfo info = IxriLinStarAdInfo.Create();
            info.mType = adType;
            // The status text is mapped from the same type code that selects the branch below.
            info.mStatus = StatusNames.get(type);
            info.mPlaceId = placeId;
            info.mAdPlatform = "AppLovin";
            info.mIsReady = isLoad;
            // The revenue path dereferences maxAd without a null check, so callers must pass a
            // non-null ad with type 17.
            if (type == 17) {
                info.mNetWorkId = maxAd.getNetworkName();
                info.mRevenue = maxAd.getRevenue();
                info.mFormat = maxAd.getFormat().getLabel();
                // Firebase receives the info before the publisher listener does.
                if (ServiceRegistry.getFirebaseTracker() != null){
                    ServiceRegistry.getFirebaseTracker().onAdInfo(info);
                }

                getInstance().getListener().onAdRevenueListen(info);
                AdEventListener sPListener = (AdEventListener)ServiceRegistry.getAdapterManager().getAdapter("live_singular");
                AdEventListener tPListener = (AdEventListener)ServiceRegistry.getAdapterManager().getAdapter("live_adjust");
                // One revenue record is filled once and shared by the "live_singular" and
                // "live_adjust" adapters, then recycled after both have been called.
                if (sPListener != null || tPListener != null) {
                    IxriLinStarAdRevenueData revenueData = IxriLinStarAdRevenueData.Create();
                    revenueData.eventType = "AdRevenue";
                    revenueData.adPlatform = "AppLovin";
                    revenueData.currency = "USD";
                    revenueData.revenue = maxAd.getRevenue();
                    revenueData.adType = maxAd.getFormat().getLabel();
                    revenueData.adUnitId = maxAd.getAdUnitId();
                    revenueData.networkName = maxAd.getNetworkName();
                    if (sPListener != null) {
                        sPListener.onAdRevenue(revenueData);
                    }
                    if (tPListener != null) {
                        tPListener.onAdRevenue(revenueData);
                    }
                    revenueData.Recycle();
                }

                // Forward the revenue event to the Pangle tracker as JSON
                PlatformAdapter platform = getInstance();
                AdEventListener pangleListener = (AdEventListener)ServiceRegistry.getAdapterManager().getAdapter("live_pangle_track");
                if (pangleListener != null) {
                    JSONObject object = new JSONObject();
                    try {
                        // A random UUID per call gives each revenue event its own id.
                        object.put("event_id", UUID.randomUUID());
                        object.put("revenue", maxAd.getRevenue());
                        object.put("country_code",
                                AppLovinSdk.getInstance(platform.getActivity()).getConfiguration().getCountryCode());
                        object.put("network_name", maxAd.getNetworkName());
                        object.put("ad_unit_id", maxAd.getAdUnitId());
                        // ad_format uses the format's toString, while the other records above use
                        // getLabel.
                        object.put("ad_format", maxAd.getFormat().toString());
                        object.put("placement", maxAd.getPlacement());
                        object.put("network_placement", maxAd.getNetworkPlacement());
                        object.put("device_ad_mediation_platform", "applovin_max_sdk");
                        AdLog.logDebugFields3("live_max", "AdRevenue", AdLog.formatJson(object));
                        pangleListener.onConfig(object);
                    } catch (JSONException e) {
                        // A JSON failure skips only the "live_pangle_track" forward; the listener
                        // and the other trackers have already been notified.
                        AdLog.logWarningFields3("live_max", "adRevenue pangle Json  error :", e.getLocalizedMessage());
                    }
                }
            } else if (type == 18) {
                getInstance().getListener().onAdImpressionListen(info);
            } else {
                if (!StringUtils.isNullOrEmpty(ecpm)) {
                    info.ecpm = ecpm;
                }
                // The reward callback fires before the status callback. Revenue is attached only
                // when maxAd is non-null, so a reward without an ad object reports no revenue.
                if (isReward) {
                    if (maxAd != null) {
                        info.mRevenue = maxAd.getRevenue();
                    }
                    getInstance().getListener().onVideoAdReward(info);
                }
                getInstance().getListener().onAdStatusListen(info);
            }
            AdLog.logDebugFields3("live_max","add listener=", AdLog.enabled ? info.toString() : "");
            // info is recycled right after the listeners return, so a listener must copy any
            // fields it needs to keep.
            IxriLinStarAdInfo.Recycle(info);
        }

    }
}
