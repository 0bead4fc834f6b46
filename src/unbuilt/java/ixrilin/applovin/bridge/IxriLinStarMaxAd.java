/*
 * Connects the app's ad layer to the AppLovin MAX SDK through one singleton that getInstance
 * creates on first use and registers as "live_ad". initWithListener is the entry point: it stores
 * the listener, builds the per-format ad objects once, then calls initSdk, which queues an
 * InitTask on a shared thread pool. initAllSdks applies consent, starts the AppLovin SDK with an
 * AppLovinInitListener, then starts the optional partners by reflection. Ad calls such as showAd,
 * checkAD or closeAd look up the ad object for a type and forward to it. notifyAdEvent turns SDK
 * events into IxriLinStarAdInfo records for the listener and the registered revenue services.
 */
package ixrilin.applovin.bridge;

import lookup.ComponentLookup;

import app.util.AppSettings;
import app.util.TypeSuffixUtil;
import app.util.BootTask;

import registry.ServiceRegistry;
import logging.Logger;
import pooling.PooledTask;
import init.InitTask;
import listener.LiveTileStarAdListener2;
import inspector.InspectorRunnable;
import ads.ixrilin.AdEventListener;
import threading.SurfaceKt;
import cmp.CmpConfig;
import com.ixrilin.adapter.LibraryInitializer;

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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class IxriLinStarMaxAd extends IxriLinStarAdBase
{
    /**
     * Shared singleton; only getInstance assigns it, and nothing here resets it.
     */
    public static IxriLinStarMaxAd instance = null;

    /**
     * Set in initAllSdks from a lookup by class name; it stays null when loadInstance returns
     * null, and the code checks for that before use.
     */
    public  IxriLinStarAdAdapter adapter;
    /**
     * Guards the one-time creation of ad objects. getInstance sets it false, and initWithListener
     * sets it true, so later calls only rerun initSdk.
     */
    public  boolean               initialized;




    /**
     * Start-up order is: notify initStartSdk, apply consent, start AppLovin, then the adapter,
     * then the reflective partner init. It works on the instance passed in, not on the static
     * field.
     */
    public static void initAllSdks(final IxriLinStarMaxAd cp)
    {
        final IxriLinStarAdBase lpBase = cp;
        if (cp.getListener() != null)
        {
            cp.getListener().initStartSdk();
        }
        // Consent comes only from the service registered as "live_google_cmp". When that service
        // is missing or hasConsent is false, the AppLovin privacy settings are left as they are
        // and only setColumbusConsent(false, ...) runs.
        final CmpConfig cmpConfig = (CmpConfig) ServiceRegistry.getInstance().getService("live_google_cmp");
        if (cmpConfig != null && cmpConfig.hasConsent)
        {
            AppLovinPrivacySettings.setHasUserConsent(true, lpBase.getActivity());
            AppLovinPrivacySettings.setDoNotSell(false, lpBase.getActivity());

            // The second argument turns on the reflected debug switch only when Logger.isDebug is
            // true and the debug tag is enabled.
            setColumbusConsent(true, Logger.isDebug && Logger.isEnabled(Logger.debugTag));
        } else
        {
            setColumbusConsent(false, Logger.isDebug && Logger.isEnabled(Logger.debugTag));
        }
        // 统计
        IxriLinStarAdAnalytics.AnaInit();
        // The SDK key is read from the parameter object. The configuration also fixes the
        // mediation provider to "max" and attaches one segment, whose numbers are passed through
        // unchanged.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(lpBase.mParaObject.getValue("lib_applovin_sdk_key_here"),
                lpBase.getActivity())
                .setMediationProvider("max")
                .setSegmentCollection(MaxSegmentCollection.builder()
                        .addSegment(new MaxSegment(849, Arrays.asList(1, 3)))
                        .build())
                .build();
        // Completion comes back later through AppLovinInitListener, which calls initSdkFinish and
        // initSubSdK; the steps below run right away without waiting for it.
        AppLovinSdk.getInstance(lpBase.getActivity()).initialize(initConfig, new AppLovinInitListener(cp));

        // Loading the adapter by class name means it may be absent. In that case loadInstance's
        // null result skips init, and lib_amazon_id is never read.
        cp.adapter = (IxriLinStarAdAdapter) AppSettings.loadInstance(
                "com.ixrilin.applovin.core.amazon.IxriLinStarApplovinAmazon", "getInstance");
        if (cp.adapter != null)
        {
            cp.adapter.init(lpBase.mParaObject.getValue("lib_amazon_id"));
        }

        try
        {
            String taurusAppId = lpBase.mParaObject.getValue("lib_taurusx_app_id");
            // The reflective init runs only when lib_taurusx_app_id is non-empty. A missing class
            // or method, or an exception thrown inside init, is logged and swallowed so start-up
            // continues.
            if (!TypeSuffixUtil.isNullOrEmpty(taurusAppId))
            {
                Class<?> taurusXAds = Class.forName("com.taurusx.tax.api.TaurusXAds");
                // 反射获取init方法
                Method initMethod = taurusXAds.getMethod("init", Context.class, String.class);
                // 调用init方法
                initMethod.invoke(null, lpBase.getActivity(), taurusAppId);
            }
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e)
        {
            Logger.error("live_max", "initTaurusXAds error :", e.getLocalizedMessage());
        }
    }


    /**
     * Debug-only dump of a failed load: waterfall name, test name and latency, then one entry per
     * network response with its latency, credentials and error. When debug is on, error must be
     * non-null; when it has no waterfall, nothing is logged.
     */
    public static void logLoadFailure(MaxError error, int typeInt)
    {
        if (Logger.isDebug)
        {
            MaxAdWaterfallInfo waterfallInfo = error.getWaterfall();
            if (waterfallInfo != null)
            {
                Logger.notice("live_max", Logger.typeName(typeInt), " onAdLoadFailed: Waterfall Name: ", waterfallInfo.getName(),
                        " and Test Name: ", waterfallInfo.getTestName());
                Logger.warn("live_max", Logger.typeName(typeInt), " onAdLoadFailed: Waterfall latency was: ",
                        Logger.numberText(waterfallInfo.getLatencyMillis()), " milliseconds");

                List<MaxNetworkResponseInfo> adNetworkInfoList = waterfallInfo.getNetworkResponses();
                for (MaxNetworkResponseInfo networkResponseInfo : adNetworkInfoList)
                {
                    Logger.detail("live_max", Logger.typeName(typeInt), " onAdLoadFailed: Network -> ", Logger.objectText(networkResponseInfo.getMediatedNetwork()),
                            "\n...latency: ", Logger.numberText(networkResponseInfo.getLatencyMillis()),
                            "\n...credentials: ", Logger.isDebug ? String.valueOf(networkResponseInfo.getCredentials()) : "", " milliseconds",
                            "\n...error: ", Logger.objectText(networkResponseInfo.getError()));
                }
            }
        }
    }


    // ///////////////////////////////////////////
    // 回调
    // ///////////////////////////////////////////
    public static void notifyAdEvent(int eventType, int type, String placeId, boolean isReward, MaxAd maxAd, boolean isReady)
    {
        // Nothing is built or sent unless a listener is set. Routing depends on eventType: 17 goes
        // to revenue reporting, 18 to the impression callback, and any other value to the status
        // callback (plus the reward callback when isReward is true).
        final LibraryInitializer lpLib = (LibraryInitializer) getInstance();
        final IxriLinStarAdInfo info;
        if (lpLib.getListener() != null)
        {
            info = IxriLinStarAdInfo.Create();
            info.mType = type;
            // Events 1 to 22 keep their number as the status and 23 becomes 100, so eventType 5
            // gives mStatus 5. Any other value reaches throw null, which raises a
            // NullPointerException before any callback runs.
            int status;
            // event type -> ad info status
            switch (eventType)
            {
                case 1:
                    status = 1;
                    break;
                case 2:
                    status = 2;
                    break;
                case 3:
                    status = 3;
                    break;
                case 4:
                    status = 4;
                    break;
                case 5:
                    status = 5;
                    break;
                case 6:
                    status = 6;
                    break;
                case 7:
                    status = 7;
                    break;
                case 8:
                    status = 8;
                    break;
                case 9:
                    status = 9;
                    break;
                case 10:
                    status = 10;
                    break;
                case 11:
                    status = 11;
                    break;
                case 12:
                    status = 12;
                    break;
                case 13:
                    status = 13;
                    break;
                case 14:
                    status = 14;
                    break;
                case 15:
                    status = 15;
                    break;
                case 16:
                    status = 16;
                    break;
                case 17:
                    status = 17;
                    break;
                case 18:
                    status = 18;
                    break;
                case 19:
                    status = 19;
                    break;
                case 20:
                    status = 20;
                    break;
                case 21:
                    status = 21;
                    break;
                case 22:
                    status = 22;
                    break;
                case 23:
                    status = 100;
                    break;
                default:
                    throw null;
            }
            info.mStatus = status;
            info.mPlaceId = placeId;
            info.mAdPlatform = "AppLovin";
            info.mIsReady = isReady;
            String ecpm = "";
            // In the revenue branch maxAd is read without a null check, so callers must pass a
            // real ad for event 17.
            if (eventType == 17)
            {
                // 统计 ads sdk ecpm
                info.mNetWorkId = maxAd.getNetworkName();
                info.mRevenue = maxAd.getRevenue();
                info.mFormat = maxAd.getFormat().getLabel();
                // The revenue reporter is optional; onAdRevenueListen on the listener runs whether
                // or not the reporter exists.
                if (ServiceRegistry.getRevenueReporter() != null)
                {
                    ServiceRegistry.getRevenueReporter().report(info);
                }
                ((IxriLinStarMaxAd) getInstance()).getListener().onAdRevenueListen(info);
                // singular
                AdEventListener singular = (AdEventListener) ServiceRegistry.getInstance().getService("live_singular");
                AdEventListener adjust = (AdEventListener) ServiceRegistry.getInstance().getService("live_adjust");
                // One revenue record is built only when at least one of "live_singular" or
                // "live_adjust" is registered. It goes to each one present and is recycled only
                // after both calls.
                if (singular != null || adjust != null)
                {
                    IxriLinStarAdRevenueData revenueData = IxriLinStarAdRevenueData.Create();
                    // AppLovin Parameters --> Adjust Parameters
                    // Platform       --> adPlatform
                    // Revenue        --> revenue
                    // Currency       --> currency
                    // Ad Unit        --> adUnitId
                    // Ad Format      --> adType
                    // Network Name   --> networkName
                    revenueData.eventType = "AdRevenue";
                    revenueData.adPlatform = "AppLovin";
                    revenueData.currency = "USD";
                    revenueData.revenue = maxAd.getRevenue();
                    revenueData.adType = maxAd.getFormat().getLabel();
                    revenueData.adUnitId = maxAd.getAdUnitId();
                    revenueData.networkName = maxAd.getNetworkName();
                    if (singular != null)
                    {
                        singular.onAdRevenue(revenueData);
                    }
                    if (adjust != null)
                    {
                        adjust.onAdRevenue(revenueData);
                    }
                    revenueData.Recycle();
                }


                // pangle ad event
                AdEventListener pangle = (AdEventListener) ServiceRegistry.getInstance().getService("live_pangle_track");
                // The "live_pangle_track" service gets a JSON object with a new random event_id on
                // every revenue event. A JSONException from any put skips onConfig for this event
                // and is only logged.
                if (pangle != null)
                {
                    JSONObject revenueJson = new JSONObject();
                    try
                    {
                        revenueJson.put("event_id", UUID.randomUUID());
                        revenueJson.put("revenue", maxAd.getRevenue());
                        revenueJson.put("country_code", AppLovinSdk.getInstance(lpLib.getActivity()).getConfiguration().getCountryCode());
                        revenueJson.put("network_name", maxAd.getNetworkName());
                        revenueJson.put("ad_unit_id", maxAd.getAdUnitId());
                        revenueJson.put("ad_format", maxAd.getFormat().toString());
                        revenueJson.put("placement", maxAd.getPlacement());
                        revenueJson.put("network_placement", maxAd.getNetworkPlacement());
                        revenueJson.put("device_ad_mediation_platform", "applovin_max_sdk");
                        Logger.info("live_max", "AdRevenue", Logger.jsonText(revenueJson));
                        //调用
                        pangle.onConfig(revenueJson);
                    } catch (JSONException e)
                    {
                        Logger.error("live_max", "adRevenue pangle Json  error :", e.getLocalizedMessage());
                    }
                }
            } else if (eventType == 18)
            {
                ((IxriLinStarMaxAd) getInstance()).getListener().onAdImpressionListen(info);

            } else
            {
                if (!TypeSuffixUtil.isNullOrEmpty(ecpm))
                {
                    info.ecpm = ecpm;
                }
                //  奖励 回调
                if (isReward)
                {
                    // Reward events may arrive without an ad; revenue is copied only when one is
                    // given. The reward callback always runs before the status callback.
                    if (maxAd != null)
                    {
                        info.mRevenue = maxAd.getRevenue();
                    }
                    ((IxriLinStarMaxAd) getInstance()).getListener().onVideoAdReward(info);
                }
                // 回调
                ((IxriLinStarMaxAd) getInstance()).getListener().onAdStatusListen(info);
            }
            Logger.info("live_max", "add listener=", Logger.isDebug ? info.toString() : "");
            // The info is recycled only after every callback above has returned, so it is valid to
            // listeners only during their call.
            IxriLinStarAdInfo.Recycle(info);
        }
    }

    /**
     * The listener is replaced on every call, the ad objects are built only on the first call, and
     * initSdk runs every time.
     */
    public static void initWithListener(LiveTileStarAdListener2 listener)
    {
        getInstance().setListener(listener);

        IxriLinStarMaxAd lpBase_2 = IxriLinStarMaxAd.getInstance();
        // 在插件中设置 -- 添加ad obj
        if (!lpBase_2.initialized)
        {
            // The flag is set before the objects are built, so nothing reached from this block can
            // start a second build.
            lpBase_2.initialized = true;
            final IxriLinStarMaxAd lp = (IxriLinStarMaxAd) lpBase_2;
            // 初始化 activity
            lp.initActivity();
            IxriLinStarAdAnalytics.SetPlatform("max");
            lp.setParaObject("Max");
            Logger.debug("live_max", "init new obj");
            // Each creatorAd call pairs a parameter key for the unit id with an ad class and a
            // type number. The four-argument form adds a second key, used for the banner,
            // interstitial and reward units. One class can serve several types; for example
            // IxriLinStarAdBanner backs both type 2 and type 1.
            lp.creatorAd("lib_splash_unit_Id", IxriLinStarAdSplash.class, 7);
            lp.creatorAd("lib_b_unit_Id", "lib_amazon_b_unit_Id", IxriLinStarAdBanner.class, 2);
            lp.creatorAd("lib_b_top_unit_Id", "lib_amazon_b_top_unit_Id", IxriLinStarAdBanner.class, 1);
            lp.creatorAd("lib_nb_unit_Id", IxriLinStarAdNativeBanner.class, 8);
            lp.creatorAd("lib_nb_top_unit_Id", IxriLinStarAdNativeBanner.class, 9);
            lp.creatorAd("lib_int_unit_Id", "lib_amazon_int_unit_Id", IxriLinStarAdInterstitial.class, 3);
            lp.creatorAd("lib_int_graphic_unit_Id", IxriLinStarAdInterstitial.class, 14);
            lp.creatorAd("lib_rv_unit_Id", "lib_amazon_rv_unit_Id", IxriLinStarAdReward.class, 4);
            lp.creatorAd("lib_native_unit_Id", IxriLinStarAdNative.class, 5);

            // Runs only after every ad object above has been created.
            lp.initNewObjEnd();
        }


        lpBase_2.initSdk();
        // The advertising id is handled only in debug. A saved AdvertisingId is copied to
        // AppSettings.gaid and logged, and that ends the call.
        if (Logger.isDebug)
        {
            // gaid
            SharedPreferences preferences = AppSettings.getPreferences();
            String savedGaid = "";
            if (preferences != null)
            {
                savedGaid = preferences.getString("AdvertisingId", "");
            }
            AppSettings.gaid = savedGaid;
            if (!TypeSuffixUtil.isNullOrEmpty(savedGaid))
            {
                Logger.info("live_common", "gaid=", AppSettings.gaid);
                return;
            }
            // no saved gaid yet: fetch it once in the background
            if (AppSettings.gaidState == 0)
            {
                // Moving gaidState from 0 to 1 before starting the thread stops later calls from
                // starting a second BootTask.
                AppSettings.gaidState = 1;
                new Thread(new BootTask(0)).start();
            }
        }
    }

    /**
     * Creates the singleton on first use, without locking. instance is assigned before init()
     * runs, so anything reached from init() that calls getInstance gets this same object instead
     * of building another. Registration under "live_ad" comes last, after mTagName is set.
     */
    public static IxriLinStarMaxAd getInstance()
    {

        if (IxriLinStarMaxAd.instance == null)
        {
            IxriLinStarMaxAd.instance = new IxriLinStarMaxAd();
            IxriLinStarMaxAd.instance.initialized = false;

            IxriLinStarMaxAd.instance.logVersionName("live_max", "com.ixrilin.applovin.core.BuildConfig");

            IxriLinStarMaxAd.instance.init();
            instance.mTagName = "live_max";
            ServiceRegistry.getInstance().register("live_ad", instance);
        }
        return IxriLinStarMaxAd.instance;
    }

    /**
     * Sets consent and debug output on an optional SDK found by class name; when the class is
     * absent, it only logs. getMethod needs exact parameter types, which is why one lookup uses
     * Boolean.class and the other boolean.class; invoke boxes the arguments either way.
     */
    public static void setColumbusConsent(boolean con, boolean isLog)
    {

        try
        {
            Class<?> adGlobalSdk = Class.forName("com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk");

            Method setGDPRConsent = adGlobalSdk.getMethod("setGDPRConsent", Boolean.class);
            Method setDebugOn = adGlobalSdk.getMethod("setDebugOn", boolean.class);
            // static 方法第一个参数为null
            setGDPRConsent.invoke(null, con);
            setDebugOn.invoke(null, isLog);

        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e)
        {
            Logger.error("live_max", "setColumbus error :", e.getLocalizedMessage());
        }
    }

    @Override
    public final boolean checkAD(int type, String placeId)
    {
        // Always checks slot 1 of the type and ignores placeId; a missing ad object counts as not
        // ready.
        Logger.info("live_max", Logger.typeName(type), " check Ad");
        IxriLinStarAdInterface ad = getAdObj(type, 1);
        if (ad != null)
        {
            return ad.isReady();
        } else
        {
            Logger.info("live_max", Logger.typeName(type), " close ad obj is null");
            return false;
        }
    }

    @Override
    public final boolean checkConfigAd(IxriLinStarAdParam ap)
    {
        // This config variant gets the slot from the caller's place id through getPlaceIdx instead
        // of fixing it at 1.
        IxriLinStarAdInterface ad = getAdObj(ap.mType, getPlaceIdx(ap.mCpPlaceId));
        if (ad != null)
        {
            return ad.isReady();
        } else
        {
            Logger.info("live_max", Logger.typeName(ap.mType), " check config ad obj is null");
            return false;
        }
    }


    @Override
    public final void closeAd(int type)
    {
        Logger.info("live_max", Logger.typeName(type), " close Ad ");
        // Like checkAD, this always targets slot 1; a missing object is only logged.
        IxriLinStarAdInterface ad = getAdObj(type, 1);
        if (ad != null)
        {
            ad.closeAd();
        } else
        {
            Logger.info("live_max", Logger.typeName(type), " close Ad obj is null");
        }
    }

    @Override
    public final void closeConfigAd(IxriLinStarAdParam ap)
    {
        // The slot is resolved the same way as in checkConfigAd, so closing and checking through a
        // config param reach the same object.
        IxriLinStarAdInterface ad = getAdObj(ap.mType, getPlaceIdx(ap.mCpPlaceId));
        if (ad != null)
        {
            ad.closeAd();
        } else
        {
            Logger.info("live_max", Logger.typeName(ap.mType), " close config ad obj is null");
        }
    }

    // ///////////////////////////////////////////
    // app life start
    // ///////////////////////////////////////////

    @Override
    public final void initSdk()
    {
        // Verbose SDK logging is turned on only when the debug tag is enabled, and it is set
        // before the init task is queued.
        if (Logger.isEnabled(Logger.debugTag))
        {
            AppLovinSdk.getInstance(getActivity()).getSettings().setVerboseLogging(true);
        }
        // The task carries 15 as given. It goes to the pool below or, if that is not possible,
        // runs on the calling thread.
        final InitTask task = new InitTask(this, 15);

        // lazily create the shared thread pools
        if (SurfaceKt.executor == null)
        {
            // On the first call both pools are built: five fixed threads, plus a pool of 4 to 8
            // threads with a 16-slot queue that throws RejectedExecutionException once full.
            SurfaceKt.executor = Executors.newFixedThreadPool(5);
            if (SurfaceKt.poolExecutor == null)
            {
                SurfaceKt.poolExecutor = new ThreadPoolExecutor(4, 8, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(16),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
        }
        Logger.trace("live_common", "IxriLinStarThreadPool Submit thread name is : ", Thread.currentThread().getName(),
                ",mContent=", "applovin sdk init");
        ExecutorService executor = SurfaceKt.executor;
        if (executor != null && !executor.isShutdown())
        {
            // A pooled wrapper is reused when the lookup returns one; otherwise a new one is made.
            // Its task and name are overwritten either way before it is queued.
            PooledTask pooledTask = (PooledTask) ComponentLookup.obtain(PooledTask.class);
            if (pooledTask == null)
            {
                pooledTask = new PooledTask();
                pooledTask.name = "";
            }
            pooledTask.task = task;
            pooledTask.name = "applovin sdk init";
            SurfaceKt.executor.execute(pooledTask);
            return;
        }
        // Reached only when the executor is null or shut down; the init then runs synchronously on
        // this thread.
        Log.e("live_common", "IxriLinStarThreadPool Submit isShutdown = true");
        task.run();
    }


    // /////////////////////////////////////////////////
    // ad api
    // /////////////////////////////////////////////////

    @Override
    public final void onLoadAD(int type, String placeId)
    {
        Logger.verbose("live_max", Logger.typeName(type), " onLoad ad ", placeId);
        // Loads always target slot 1 of the type; placeId is used only in the log.
        IxriLinStarAdInterface ad = getAdObj(type, 1);
        if (ad != null)
        {
            ad.loadAd();
        } else
        {
            Logger.info("live_max", Logger.typeName(type), " close ad obj is null");
        }
    }

    @Override
    public final void onLoadConfigAd(IxriLinStarAdParam p)
    {

    }

    @Override
    public final void showAd(int type, String placeId)
    {
        Logger.verbose("live_max", Logger.typeName(type), " showAd Ad ", placeId);
        // Unlike load and check, the lookup also takes placeId, and the same id is passed on to
        // showAd.
        IxriLinStarAdInterface ad = getAdObj(type, 1, placeId);
        if (ad != null)
        {
            ad.showAd(placeId);
        } else
        {
            Logger.info("live_max", Logger.typeName(type), " showAd Ad obj is null");
        }
    }

    @Override
    public final void showAdInspector()
    {
        // The inspector runs on the UI thread; with no activity the request is dropped.
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new InspectorRunnable(this, 2));
        }
    }

    @Override
    public final void showConfigAd(IxriLinStarAdParam ap)
    {
        Logger.verbose("live_max", Logger.typeName(ap.mType), " show config ad placeId=", ap.mCpPlaceId);
        IxriLinStarAdInterface ad = getAdObj(ap.mType, getPlaceIdx(ap.mCpPlaceId));
        if (ad != null)
        {
            // The object found for the place id may have a different type than requested. That is
            // only logged, and the ad is still shown with the full param.
            if (ap.mType != ad.mType)
            {
                Logger.verbose("live_max", Logger.typeName(ad.mType), " show config ad placeId2=", ap.mCpPlaceId);
            }
            ad.showAd(ap);
        } else
        {
            Logger.info("live_max", Logger.typeName(ap.mType), " show config ad obj is null");
        }
    }
}
