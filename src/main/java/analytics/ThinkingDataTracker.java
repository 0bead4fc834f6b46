/*
 * Forwards analytics actions carried by an IxriLinStarEvent to the TDAnalytics SDK. handleEvent
 * reads the action name, picks a branch, and turns the event's string and object arguments into an
 * event name plus JSONObject properties. User properties that arrive as bundles are merged into
 * JSON objects held on the instance, so each set call sends everything gathered so far, not just
 * the newest keys. An unrecognised action falls back to tracking its first string argument as a
 * plain event. Every branch runs inside a try block, so a bad cast, a null argument or an SDK
 * error ends in a log entry rather than an exception.
 */
package analytics;

import android.os.BaseBundle;

import com.ixrilin.adapter.PlatformAdapter;
import app.log.AdLog;

import cn.thinkingdata.analytics.TDAnalytics;

import com.ixrilin.event.IxriLinStarEvent;
import com.ixrilin.util.IxriLinStarBundle;

import events.EventHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes IxriLinStarEvent actions to TDAnalytics calls. Every failure is logged under the
 * "live_shushu" tag and never rethrown to the caller.
 */
public final class ThinkingDataTracker extends PlatformAdapter implements EventHandler {
    public static ThinkingDataTracker instance;

    /**
     * Accumulates the keys from every UserPropertiesNBundle event. A later value for the same key
     * replaces the earlier one.
     */
    public final JSONObject userProperties;
    /**
     * Filled only by LogActionPublicEventJson, merged key by key, with later values overwriting
     * earlier ones.
     */
    public final JSONObject publicEventProperties;
    /**
     * Created lazily on the first setUserPropertiesOnce call, then grows across calls.
     */
    public JSONObject userOnceProperties;
    public String appId = "";
    public boolean enabled = false;

    /**
     * With null params the event is sent with no properties, and only the event name is logged.
     * Any SDK exception is logged and swallowed, so a caller cannot tell whether tracking failed.
     */
    public static void trackEvent(String eventName, JSONObject params) {
        try {
            if (params == null) {
                AdLog.logDebugFields3("live_shushu", "track:", eventName);
                TDAnalytics.track(eventName);
            } else {
                AdLog.logDebugFields5("live_shushu", "track:", eventName, ", params:", AdLog.formatJson(params));
                TDAnalytics.track(eventName, params);
            }
        } catch (Exception e) {
            AdLog.logException(e, "live_shushu");
        }
    }

    /**
     * Each call merges the bundle into userOnceProperties and then passes the whole accumulated
     * object to userSetOnce, so earlier keys are sent again. Example: a call with {a:1} followed
     * by one with {b:2} sends {a:1}, then {a:1,b:2}. A null bundle sends nothing. A bundle whose
     * inner bundle is null throws at keySet and is logged by the outer catch.
     */
    public final void setUserPropertiesOnce(IxriLinStarBundle bundle) {
        try {
            if (this.userOnceProperties == null) {
                this.userOnceProperties = new JSONObject();
            }
            if (bundle != null) {
                for (String key : bundle.bundle.keySet()) {
                    Object value = bundle.bundle.get(key);
                    this.userOnceProperties.put(key, value);
                }
                JSONObject properties = this.userOnceProperties;
                try {
                    AdLog.logDebugWithTag("live_shushu", AdLog.formatJson(properties));
                    TDAnalytics.userSetOnce(properties);
                } catch (Exception e) {
                    AdLog.logException(e, "live_shushu");
                }
            }
        } catch (Exception e) {
            AdLog.logException(e, "live_shushu");
        }
    }

    public ThinkingDataTracker() {
        JSONObject properties = new JSONObject();
        this.userProperties = properties;
        // Allocated but never kept.
        new JSONObject();
        this.publicEventProperties = new JSONObject();
        logVersionName("live_shushu", "com.ixrilin.shushu.BuildConfig");
    }

    @Override
    public final void handleEvent(IxriLinStarEvent event) {
        try {
            String mEventAction = event.mEventAction;
            // The hash switch is only a fast pre-check. Each case confirms the action with equals,
            // and a mismatch breaks out to the plain-track fallback at the end.
            switch (mEventAction.hashCode()) {
                case -1977452943:
                    if (mEventAction.equals("UserPropertiesOnceNBundle")) {
                        setUserPropertiesOnce((IxriLinStarBundle) event.getObject(0));
                        return;
                    }
                    break;
                case -1561471821:
                    if (mEventAction.equals("TrackJson")) {
                        // Argument 0 is the event name and object 1 holds the properties. A null
                        // object tracks the event with no properties.
                        JSONObject params = (JSONObject) event.getObject(1);
                        trackEvent(event.getString(0), params);
                        return;
                    }
                    break;
                case -1485270650:
                    if (mEventAction.equals("UserPropertiesJson")) {
                        JSONObject jsonObject = (JSONObject) event.getObject(0);
                        try {
                            AdLog.logDebugWithTag("live_shushu", AdLog.formatJson(jsonObject));
                            TDAnalytics.userSet(jsonObject);
                            return;
                        } catch (Exception e) {
                            AdLog.logException(e, "live_shushu");
                            return;
                        }
                    }
                    break;
                case -1158376731:
                    if (mEventAction.equals("TrackNBundle")) {
                        IxriLinStarBundle bundle = (IxriLinStarBundle) event.getObject(1);
                        String eventName = event.getString(0);
                        BaseBundle baseBundle = bundle.bundle;
                        try {
                            JSONObject params;
                            // A null or empty inner bundle tracks the event with no properties
                            // instead of an empty JSON object. If the IxriLinStarBundle itself is
                            // null, reading .bundle throws and the outer catch logs it.
                            if (baseBundle == null || baseBundle.isEmpty()) {
                                params = null;
                            } else {
                                params = new JSONObject();
                                for (String key : baseBundle.keySet()) {
                                    params.put(key, baseBundle.get(key));
                                }
                            }
                            trackEvent(eventName, params);
                        } catch (JSONException e) {
                            AdLog.logException(e, "live_shushu");
                        }
                        return;
                    }
                    break;
                case -783003701:
                    if (mEventAction.equals("UserPropertiesAddJson")) {
                        JSONObject jsonObject = (JSONObject) event.getObject(0);
                        // This branch has no inner try, so a failing userAdd goes straight to the
                        // outer catch, which logs under the same tag.
                        AdLog.logDebugFields3("live_shushu", "userAdd:", AdLog.formatJson(jsonObject));
                        TDAnalytics.userAdd(jsonObject);
                        return;
                    }
                    break;
                case -47921085:
                    if (mEventAction.equals("UserPropertiesAdd")) {
                        // Unlike UserPropertiesNBundle, this branch builds a fresh object for each
                        // event, so only this event's keys are added. A null inner bundle sends
                        // nothing.
                        BaseBundle baseBundle = ((IxriLinStarBundle) event.getObject(0)).bundle;
                        JSONObject jsonObject = new JSONObject();
                        if (baseBundle != null) {
                            try {
                                for (String key : baseBundle.keySet()) {
                                    jsonObject.put(key, baseBundle.get(key));
                                }
                                AdLog.logDebugFields3("live_shushu", "userAdd:", AdLog.formatJson(jsonObject));
                                TDAnalytics.userAdd(jsonObject);
                                return;
                            } catch (Exception e) {
                                AdLog.logException(e, "live_shushu");
                                return;
                            }
                        }
                        return;
                    }
                    break;
                case 81068331:
                    if (mEventAction.equals("Track")) {
                        String eventName = event.getString(0);
                        AdLog.logDebugFields3("live_shushu", "track:", eventName);
                        TDAnalytics.track(eventName);
                        return;
                    }
                    break;
                case 406420647:
                    if (mEventAction.equals("UserPropertiesOnceJson")) {
                        JSONObject jsonObject = (JSONObject) event.getObject(0);
                        try {
                            AdLog.logDebugWithTag("live_shushu", AdLog.formatJson(jsonObject));
                            TDAnalytics.userSetOnce(jsonObject);
                            return;
                        } catch (Exception e) {
                            AdLog.logException(e, "live_shushu");
                            return;
                        }
                    }
                    break;
                case 1207976242:
                    if (mEventAction.equals("UserPropertiesNBundle")) {
                        BaseBundle baseBundle = ((IxriLinStarBundle) event.getObject(0)).bundle;
                        if (baseBundle != null) {
                            try {
                                for (String key : baseBundle.keySet()) {
                                    // Keys are merged into the shared userProperties, and the full
                                    // merged object is sent. Keys from earlier events are
                                    // therefore set again on every call.
                                    this.userProperties.put(key, baseBundle.get(key));
                                }
                                JSONObject jsonObject = this.userProperties;
                                try {
                                    AdLog.logDebugWithTag("live_shushu", AdLog.formatJson(jsonObject));
                                    TDAnalytics.userSet(jsonObject);
                                    return;
                                } catch (Exception e) {
                                    AdLog.logException(e, "live_shushu");
                                    return;
                                }
                            } catch (Exception e) {
                                AdLog.logException(e, "live_shushu");
                                return;
                            }
                        }
                        return;
                    }
                    break;
                case 1730968802:
                    if (mEventAction.equals("TrackTimerJson")) {
                        // The timer sub-action comes from the index-less getString(), the event
                        // name from string 1, and the properties from object 2.
                        String action = event.getString();
                        String eventName = event.getString(1);
                        JSONObject params = (JSONObject) event.getObject(2);
                        // An unknown sub-action returns without tracking anything, unlike an
                        // unknown top-level action.
                        switch (action.hashCode()) {
                            case -1169196088:
                                if (action.equals("trackTimerStart")) {
                                    // timeEvent starts the SDK's timer for eventName. The matching
                                    // trackTimerEnd action then tracks the same name with the
                                    // properties from object 2.
                                    TDAnalytics.timeEvent(eventName);
                                    return;
                                }
                                return;
                            case -466034239:
                                if (action.equals("trackTimerEnd")) {
                                    trackEvent(eventName, params);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    break;
                case 2031785055:
                    if (mEventAction.equals("LogActionPublicEventJson")) {
                        // These properties are only stored in publicEventProperties; this branch
                        // makes no TDAnalytics call.
                        JSONObject properties = (JSONObject) event.getObject(0);
                        try {
                            Iterator<String> keys = properties.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                Object value = properties.get(key);
                                try {
                                    // A failing put is logged for that key and the loop continues,
                                    // so one bad key does not drop the rest. A null properties
                                    // object fails at keys() and is logged by the surrounding
                                    // catch.
                                    this.publicEventProperties.put(key, value);
                                } catch (Exception e) {
                                    AdLog.logException(e, "live_shushu");
                                }
                            }
                            return;
                        } catch (Exception e) {
                            AdLog.logException(e, "live_shushu");
                            return;
                        }
                    }
                    break;
            }
            // Any other action is tracked as a plain event.
            String eventName = event.getString(0);
            AdLog.logDebugFields3("live_shushu", "track:", eventName);
            TDAnalytics.track(eventName);
        } catch (Exception e) {
            AdLog.logException(e, "live_shushu");
        }
    }
}
