/*
 * Starts the game host activity and brings up each analytics and attribution service in a fixed
 * order: the Firebase tracker, the Crashlytics handler, Singular, ThinkingData analytics, and then
 * the ThinkingData core with its remote-config and strategy listeners. Every service reads its
 * keys, secrets and server maps from the shared remote config held by ServiceRegistry, which
 * MyApplication fills before this activity runs. Trackers live in static instance fields and are
 * created and registered the first time only, so a recreated activity reuses them. The Crashlytics
 * and ThinkingData sections catch and log their own exceptions, so a failure there does not stop
 * the later services from starting.
 */
package com.live.tile.star.light.beauty;

import ai.AppScope;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.core.TDApp;
import cn.thinkingdata.core.TDSettings;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.strategy.TDStrategy;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.MultiDelegate;
import app.util.AppSettings;
import com.platinmods.Injection;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.zbsemeqsw.WpkWFM;

import app.dispatch.IndexedActionTask;

import java.util.HashMap;

import jb.RemoteConfig;

import analytics.ThinkingDataTracker;

import app.host.UnityHostActivity;

import app.analytics.config.RemoteConfigFetchListener;
import app.analytics.config.RemoteConfigHolder;
import app.analytics.config.StrategyResultForwarder;

import ma.ResultCallback;
import ma.SingularActivityHandler;

import mb.SingularTracker;

import app.analytics.AdEventListener;

import app.util.AppSettings;
import app.util.StringUtils;

import app.log.AdLog;

import app.ads.EventListener;

import xa.AnalyticsEventType;

import app.tracking.FirebaseAnalyticsTracker;
import app.tracking.RemoteConfigSync;

import app.crashlytics.CrashlyticsEventHandler;

public class AppActivity extends UnityHostActivity
{
    public final static int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        Injection.Start(this);
        WpkWFM.DoSmth(this);
        super
                .onCreate(savedInstanceState);


        // This scope becomes the host for RemoteConfigSync; a separate instance is created later
        // for the ThinkingData remote-config listener.
        AppScope mainActivity = new AppScope();


        // The tracker is created and registered with the adapter manager under "live_firebase"
        // only when no shared instance exists, so recreating the activity never registers it
        // twice.
        if (FirebaseAnalyticsTracker.instance == null) {
            FirebaseAnalyticsTracker.instance = new FirebaseAnalyticsTracker();
            ServiceRegistry.getAdapterManager().register("live_firebase", FirebaseAnalyticsTracker.instance);
        }
        FirebaseAnalyticsTracker firebaseTracker = FirebaseAnalyticsTracker.instance;


        firebaseTracker.getClass();
        ServiceRegistry.getCallbackHub().
                register
                (AnalyticsEventType.FirebaseEvent, firebaseTracker);
        RemoteConfigSync.host = mainActivity;
        // The task carries the tracker and the index 27 and is queued on the main thread; what
        // that index selects is decided inside IndexedActionTask.
        ServiceRegistry
                .getObjectHolder()
                .
                runOnMainThread
                (
                        new
                                IndexedActionTask(
                                firebaseTracker,
                        27));


        RemoteConfig remoteConfig = ServiceRegistry
                .getRemoteConfig();

        // The config is loaded here so that the JSON object read next reflects the current state.
        remoteConfig.load();
        JSONObject jsonConfig
                = remoteConfig.config;
        if (jsonConfig != null && jsonConfig.getInteger("lib_firebase_timeout") != null) {
            jsonConfig.getInteger("lib_firebase_timeout").intValue();
        }


        // The FirebaseAnalytics instance is bound to the tracker's activity and stored on the
        // tracker, so the calls below and later tracker calls use the same object.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(firebaseTracker.getActivity());
        firebaseTracker.analytics = analytics;


        if (AppSettings.appInfo == null) AppSettings.initAppInfo();


        analytics.setUserProperty("Channel",  AppSettings.channel);


        analytics.setAnalyticsCollectionEnabled(true);


        analytics.setUserProperty("allow_personalized_ads", "true");


        firebaseTracker.enabled = true;
        // The tracker is reset after it is enabled and before the fetch below starts.
        firebaseTracker.reset();
        // The fetched values are applied when the fetch completes.
        firebaseTracker.remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            // The values are synced only when the fetch succeeds; a failed fetch leaves the
            // previously active values in place.
            if (task.isSuccessful()) firebaseTracker.syncRemoteConfig(false);
        });


        //firebase Crashlytics

        if (CrashlyticsEventHandler.instance == null) {
            CrashlyticsEventHandler.instance = new CrashlyticsEventHandler();
        }
        CrashlyticsEventHandler crashlytics = CrashlyticsEventHandler.instance;

        crashlytics.getClass();
        try
        {
            // Because the handler is shared, registration and the queued task run only while it is
            // not yet enabled, so later onCreate calls skip this block.
            if (!crashlytics.enabled)
            {
                crashlytics.enabled = true;
                crashlytics.initialized = false;
                ServiceRegistry.getCallbackHub().
                        register(
                                AnalyticsEventType.IxriLinStarFBCrashlytics,
                                crashlytics);
                ServiceRegistry
                        .getObjectHolder()
                        .
                        runOnMainThread
                                (
                                        new IndexedActionTask(
                                        crashlytics,
                                        28));


                // The performance class is loaded through AppSettings only when the handler has an
                // activity.
                if (crashlytics.getActivity()
                        !=
                        null)
                    AppSettings.loadInstance("com.ixrilin.firebase.core.perf.FBPerformance","getInstance");
            }
        }
        catch (Exception e)
        {
            // A Crashlytics setup failure is only logged, and startup continues with Singular.
            AdLog.logException(e, "live_firebase_crashlytics");
        }


        ResultCallback optionalAdapter = new ResultCallback();
        SingularActivityHandler activityHandler = new SingularActivityHandler(this);


        if (SingularTracker.instance == null) {
            SingularTracker.instance = new SingularTracker();
            ServiceRegistry.getAdapterManager().register("live_singular", SingularTracker.instance);
        }
        SingularTracker singularTracker = SingularTracker.instance;


        singularTracker.callback = optionalAdapter;
        singularTracker.activityHandler = activityHandler;


        //Initialize SDK config

        String singularKey = ServiceRegistry
                .getRemoteConfig()
                .
                        getString(
                                "lib_singular_key" );
        String singularSecret = ServiceRegistry
                .getRemoteConfig()
                .
                        getString(
                                "lib_singular_secret" );

        // If either the key or the secret is missing or empty, Singular is not initialized, but
        // the tracker keeps its callback and activity handler.
        if (
                StringUtils.isNullOrEmpty(singularKey) ||
                        StringUtils.isNullOrEmpty(singularSecret))
        {
            Log.e("live_singular", "sdk_key or sdk_secret is null");
        }
        else
        {
            //Initialize SDK config
            SingularConfig singularConfig = new SingularConfig(
                    singularKey,
                    singularSecret
            );
            // The version name is attached as a global property on every Singular event; the final
            // true lets it override an existing value.
            singularConfig.withGlobalProperty("app_version",  AppSettings.getVersionName(),true);


            // The callback was assigned just above, so this branch runs whenever the keys are
            // present.
            if (singularTracker.callback != null)
            {
                SingularTracker.logStage("A");

                singularConfig.withSingularDeviceAttribution(new MultiDelegate(singularTracker, 6));
                // Deep links are resolved from the intent that launched the tracker's activity,
                // with 10 as the short-link timeout.
                singularConfig.withSingularLink(singularTracker.getActivity().getIntent(), new EventListener( singularTracker, 4 ),  10L);
            }

            String oaidSetting = ServiceRegistry
                    .getRemoteConfig()
                    .
                            getString(
                                    "lib_singular_OAID" );
            // OAID collection is enabled only when the setting parses to 1; a value that is not
            // numeric makes parseInt throw, and this section does not catch it.
            if (oaidSetting != null && Integer.parseInt(oaidSetting) == 1)
                singularConfig.withOAIDCollection();

            Singular.init(singularTracker.getActivity(), singularConfig);


            // Tracking is resumed if a previous session left all tracking stopped.
            if (Singular.isAllTrackingStopped()) Singular.resumeAllTracking();
        }


        // The tracker is registered under "live_shushu", and the analytics registry is enabled,
        // only when the shared instance is first created.
        if (ThinkingDataTracker.instance == null) {
            ThinkingDataTracker.instance = new ThinkingDataTracker();
            ServiceRegistry.getAdapterManager().register(
                    "live_shushu",
                    ThinkingDataTracker.instance);

            ServiceRegistry.getAnalyticsRegistry().enabled = true;

        }
        ThinkingDataTracker shuShuTracker = ThinkingDataTracker.instance;

        shuShuTracker.getClass();
        try
        {
            ServiceRegistry.getCallbackHub().
                    register(
                            AnalyticsEventType.ShuShuEvent,
                            shuShuTracker);
            String shuShuID = ServiceRegistry
                    .getRemoteConfig().
                            getString(
                                    "lib_shushu_appid"
                                     );

            // An empty app id leaves whatever value the tracker already held.
            if (!StringUtils.isNullOrEmptyText(shuShuID))
                shuShuTracker.appId = shuShuID;//shushu_appid
            else
            {
                Log.e("live_shushu", "shushu app id is null");
            }


            // The debug flag comes from the manifest metadata key "lib_shushu_debug" and falls
            // back to false if app info is missing or reading it throws.
            boolean  enabledLog;
            try
            {
                AppSettings.initAppInfo();
                if (AppSettings.appInfo != null)
                    enabledLog = AppSettings.appInfo.metaData.getBoolean("lib_shushu_debug");
                else
                {
                    AdLog.logError("getMetaData app null");
                    enabledLog  = false;
                }


            }
                catch (Exception e)
                {
                    AdLog.logException(e,  "live_common");
                    enabledLog  = false;

                }


            // The tracker's enabled field holds this debug flag, which later selects DEBUG mode
            // and turns on SDK logging.
            shuShuTracker.enabled = enabledLog;


            String shuShuCfg = ServiceRegistry
                    .getRemoteConfig().
                            getString(
                                    "lib_shushu_country_config"
                                     );
            JSONObject countryConfig;
            // The country config maps a region code to a cluster name; for example, {"US":"na"}
            // with local region "US" gives cluster "na".
            if (!StringUtils.isNullOrEmptyText(shuShuCfg))
                countryConfig = JSON.parseObject(shuShuCfg);
            else
                countryConfig = null;


            String lib_shushu_server = ServiceRegistry
                    .getRemoteConfig().
                            getString(
                                    "lib_shushu_server"
                                     );
            JSONObject server;
            if (!StringUtils.isNullOrEmptyText(lib_shushu_server))
                server = JSON.parseObject(lib_shushu_server);
            else
                server = null;

            String ta_local_region = TDAnalytics.getLocalRegion();

            String clusterRegion;
            if(countryConfig!=null)
            {
                String region = ta_local_region;
                clusterRegion = countryConfig.getString(region);
            }
            else
                clusterRegion = null;

            // A region that is absent from the map, or a missing map, falls back to the cluster
            // "Default".
            if (clusterRegion == null) clusterRegion = "Default";

            String serverURL = null;
            // The server config maps a cluster name to a URL; for example,
            // {"na":"u1","Default":"u2"} with cluster "na" gives "u1".
            if(server!=null)serverURL  = server.getString(clusterRegion);

            // A missing URL is only logged, and TDConfig is still created with a null server URL.
            if(serverURL==null)
            {
                Log.e("live_shushu", "server is null");
            }
            if (AdEventListener.sharedValues == null)
                AdEventListener.sharedValues = new HashMap<>();

            // The local and cluster regions are published in the shared map so that other code can
            // read them.
            AdEventListener.sharedValues.put("ta_local_region", ta_local_region);


            if (AdEventListener.sharedValues == null)
                AdEventListener.sharedValues = new HashMap<>();
            AdEventListener.sharedValues.put("ta_cluster_region", clusterRegion);

            String appID = shuShuTracker.appId;
            boolean   enabled = shuShuTracker.enabled;


            TDConfig instance = TDConfig.getInstance(

                    shuShuTracker.getActivity(),

                    appID,
                    serverURL
                    );
            if (enabled)//shushu
            {
                instance.setMode(TDConfig.ModeEnum.DEBUG);
            }
            // Multi-process mode is set before init so that it applies to the SDK instance.
            instance.setMutiprocess(true);


            TDAnalytics.init(instance);


            String trackEventTypeKey = "lib_shushu_TrackEventType";

            String trackEventType = ServiceRegistry
                    .getRemoteConfig().
                            getString(trackEventTypeKey);


            // A setting of 1 enables auto-tracking with mask 51; any other value, or none, uses
            // mask 63 and also tracks fragment screen views.
            if (trackEventType != null && Integer.parseInt(trackEventType) == 1)
            {
                TDAnalytics.enableAutoTrack(51);
            }
            else
            {
                TDAnalytics.enableAutoTrack(63);
                TDAnalytics.trackFragmentAppViewScreen();
            }


            TDAnalytics.enableLog(enabled);
            TDAnalytics.getDeviceId();


            try
            {
                // Dynamic super properties are supplied by the tracker; a failure here is logged
                // on its own, so the SDK init above still stands.
                TDAnalytics.setDynamicSuperProperties(new MultiDelegate(shuShuTracker, 5));
            }
            catch (Exception e)
            {
                AdLog.logException(e, "live_shushu");
            }


        }
        catch (Exception e)
        {

            // Any failure while setting up ThinkingData is logged, and the core init below still
            // runs.
            AdLog.logException(e, "live_shushu");
        }


        // New scope and callback instances are created for the remote-config and strategy
        // listeners, separate from the ones used earlier.
        mainActivity = new AppScope();
        optionalAdapter = new ResultCallback();


        if (RemoteConfigHolder.instance == null) {
            RemoteConfigHolder.instance = new RemoteConfigHolder();
        }

        RemoteConfigHolder configHolder = RemoteConfigHolder.instance;
        configHolder.getClass();


        // This second ThinkingData core init always uses the "Default" entry of the server map,
        // whatever the local region is, and runs in NORMAL mode with logging off.
        TDSettings tdSettings = new TDSettings();
        String appID = ServiceRegistry
                .getRemoteConfig().
                        getString(
                                "lib_shushu_appid" );


        String shuShuServer = ServiceRegistry
                .getRemoteConfig().
                        getString(
                                "lib_shushu_server" );
        JSONObject shuShuServerCfg;
        if (!StringUtils.isNullOrEmptyText(shuShuServer))
            shuShuServerCfg = JSON.parseObject(shuShuServer);
        else
            shuShuServerCfg = null;

        String defaultServerUrl;
        if (shuShuServerCfg != null) defaultServerUrl = shuShuServerCfg.getString("Default");
        else defaultServerUrl = null;


        String url = defaultServerUrl;
        boolean enabled = false;


        tdSettings.appId = ( appID);
        tdSettings.serverUrl = ( url);


        tdSettings.mode = TDSettings.TDMode.NORMAL;

        tdSettings.enableLog = enabled;
        TDApp.init(this, tdSettings);


        // Fetched remote configs and strategy triggers are both forwarded through the shared
        // config holder.
        TDRemoteConfig.addConfigFetchListener( new RemoteConfigFetchListener(configHolder, mainActivity) );
        TDStrategy.setTriggerListener( new StrategyResultForwarder(configHolder, optionalAdapter) );

    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void  onActivityResult(int requestCode, int result, Intent extra)
    {
        super.onActivityResult(requestCode,result,extra);
    }

    @Override
    public final void onDestroy()
    {
        // Unity is torn down through destroyUnity.
        destroyUnity();
    }
}
