// Stand-in for ThinkingData's analytics SDK: prints and keeps what it is handed.
package cn.thinkingdata.analytics;

import cn.thinkingdata.core.receiver.TDAnalyticsObservable;
import cn.thinkingdata.core.router.TRouter;
import cn.thinkingdata.core.router.TRouterMap;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class TDAnalytics {
    public interface TDDynamicSuperPropertiesHandler {
        JSONObject getDynamicSuperProperties();
    }

    public static final List<String> calls = new ArrayList<>();
    private static String appId;
    public static TDDynamicSuperPropertiesHandler superPropertiesHandler;
    public static int autoTrackTypes;
    private static String deviceId;
    private static final java.util.Map<String, Long> timers = new java.util.HashMap<>();

    private static void record(String call) {
        calls.add(call);
        System.out.println("ThinkingData " + call);
    }

    public static void init(TDConfig tdConfig) {
        appId = tdConfig.appId;
        record("init " + tdConfig.appId);
        // what the modules ask of the analytics SDK, through the core's router: ids and its own properties
        TRouter.getInstance().addProvider(TRouterMap.ANALYTIC_PROVIDER_ROUTE_PATH, new IAnalyticsProvider() {
            @Override
            public String getLoginId(String appId) {
                // Always empty here; the SDK gives the account id set at login.
                return "";
            }

            @Override
            public String getDistinctId(String appId) {
                return getDeviceId();
            }

            @Override
            public Map<String, Object> getAnalyticsProperties(String appId) {
                Map<String, Object> p = new HashMap<>();
                p.put("#zone_offset", TimeZone.getDefault().getRawOffset() / 3600000.0);
                // Fixed here, where the SDK reports the app's install time and its own version.
                p.put("#install_time", 0L);
                p.put("#lib", "Android");
                p.put("#lib_version", "3.0.0");
                return p;
            }

            @Override
            public android.util.Pair<Long, Boolean> getCurrentTimeStamp() {
                return new android.util.Pair<>(System.currentTimeMillis(), false);
            }
        });
    }

    public static String getLocalRegion() {
        return Locale.getDefault().getCountry();
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) deviceId = UUID.randomUUID().toString();
        return deviceId;
    }

    public static void enableAutoTrack(int types) {
        // Only stored: nothing is tracked automatically here, unlike the SDK.
        autoTrackTypes = types;
    }

    public static void trackFragmentAppViewScreen() {
    }

    public static void enableLog(boolean enable) {
    }

    public static void setDynamicSuperProperties(TDDynamicSuperPropertiesHandler handler) {
        // Only stored: the handler is never asked, so its properties never reach tracked events
        // here, unlike the SDK.
        superPropertiesHandler = handler;
    }

    public static void track(String eventName) {
        track(eventName, null);
    }

    public static void track(String eventName, JSONObject properties) {
        Long started = timers.remove(eventName);
        if (started != null) {
            // a timed event carries the seconds since timeEvent
            try {
                properties = properties != null ? new JSONObject(properties.toString()) : new JSONObject();
                properties.put("#duration", (System.currentTimeMillis() - started) / 1000.0);
            } catch (Exception e) {
                record("track failed " + e);
            }
        }
        record("track " + eventName + (properties != null ? " " + properties : ""));
        if (appId == null) return;
        try {
            JSONObject event = new JSONObject();
            event.put("#event_name", eventName);
            event.put("#type", "track");
            event.put("#time", System.currentTimeMillis());
            event.put("properties", properties != null ? properties : new JSONObject());
            TDAnalyticsObservable.getInstance().notifyDataEnqueued(appId, event);
        } catch (Exception e) {
            record("track failed " + e);
        }
    }

    public static void timeEvent(String eventName) {
        timers.put(eventName, System.currentTimeMillis());
        record("timeEvent " + eventName);
    }

    public static void userSet(JSONObject properties) {
        // User properties are only printed and kept here; the SDK sends them as user events.
        record("userSet " + properties);
    }

    public static void userSetOnce(JSONObject properties) {
        record("userSetOnce " + properties);
    }

    public static void userAdd(JSONObject properties) {
        record("userAdd " + properties);
    }
}
