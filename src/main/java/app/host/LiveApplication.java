/*
 * Application base class that sets up shared analytics state. On attach it runs a compatibility
 * hook on Android P and newer. initApplication runs super.onCreate, stores this application on the
 * controller, parses each RemoteConfigs entry into an IxriLinStarAnalyticsConfig, and groups the
 * entries into the registry by event name. It then records the first start time once and resets
 * the tracker's tick time. Configuration changes go straight to the superclass.
 */
package app.host;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import app.analytics.EventTracker;
import app.analytics2.AnalyticsRegistry;
import app.compat.ApiCompat;
import app.keys.AdEventKeys;
import app.util.AppSettings;

import com.alibaba.fastjson2.JSONObject;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class LiveApplication extends Application {

    /**
     * super.attachBaseContext must run first so the base context exists before the compatibility
     * hook runs.
     */
    public final void attachBaseContextInternal(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ApiCompat.onAttachBaseContext();
        }

    }
    @Override public final void attachBaseContext(Context base) {
        attachBaseContextInternal(base);
    }

    public final void forwardConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void initApplication() {
        super.onCreate();
        ServiceRegistry.getController().application = this;
        AnalyticsRegistry registry = ServiceRegistry.getAnalyticsRegistry();
        // When no remote config is loaded, all grouping is skipped and only an error is logged;
        // the first-start and tick-time steps still run.
        if (ServiceRegistry.getRemoteConfig().config != null) {
            JSONObject remoteConfigs = ServiceRegistry.getRemoteConfig().config.getJSONObject("RemoteConfigs");
            if (remoteConfigs != null) {
                // group the analytics configs by their event name
                for (String key : (Set<String>) remoteConfigs.keySet()) {
                    String json = remoteConfigs.getString(key);
                    IxriLinStarAnalyticsConfig config = com.alibaba.fastjson2.JSON.parseObject(json, IxriLinStarAnalyticsConfig.class);
                    // SetKeyValue is called before the event name and time type are read, so
                    // grouping sees the values it prepares.
                    config.SetKeyValue();
                    HashMap eventConfigs = registry.eventsByName;
                    // Lists are keyed by event name, so two keys whose configs share event name
                    // "x" end up as one list of two configs under "x".
                    if (eventConfigs.containsKey(config.IxriLinStarEventName)) {
                        List list = (List) eventConfigs.get(config.IxriLinStarEventName);
                        Objects.requireNonNull(list);
                        list.add(config);
                    } else {
                        ArrayList list = new ArrayList<>();
                        list.add(config);
                        eventConfigs.put(config.IxriLinStarEventName, list);
                    }
                    // Configs with time type 101 are also added to registry.configs, on top of
                    // being in their event-name list.
                    if (config.IxriLinStarTimeType == 101) {
                        registry.configs.add(config);
                    }
                }
            }
        } else {
            Log.e("live_common", "mAdSceneObject is null");
        }
        EventTracker tracker = ServiceRegistry.getEventTracker();
        String firstStartKey = AdEventKeys.firstStartTimeKey;
        // store the first start time only once
        if (AppSettings.getLongPref(firstStartKey).longValue() == 0L) {
            AppSettings.putLongPref(firstStartKey, System.currentTimeMillis());
        }
        // Tick time is reset to now on every application start.
        tracker.lastTickTime = System.currentTimeMillis();
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        forwardConfigurationChanged(newConfig);
    }

}
