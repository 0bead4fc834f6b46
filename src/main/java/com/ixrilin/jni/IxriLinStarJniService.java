/*
 * Acts as a static bridge between the game side and the app's Android services, turning flat
 * string and number arguments into calls on registry-held components. Analytics events arrive as
 * JSON strings. They are parsed, copied into a pooled bundle and fanned out to the Firebase
 * tracker and to named actions on the callback hub, with a numeric type choosing the channels. Ad,
 * purchase, leaderboard, saved-game, consent and logging requests are routed by key to the ad
 * manager, pay bridge or hub channels. A device performance tier is derived from RAM, CPU
 * frequency and core count. Most entry points also notify the SDK delegate when one is set; for ad
 * display and the generic custom calls, the delegate replaces the default path.
 */
package com.ixrilin.jni;

import xa.AnalyticsEventType;

import billing.PayHandlerBase;
import billing.PayManager;

import app.util.TypeSuffixUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrilin.util.IxriLinStarBundle;

import com.alibaba.fastjson2.JSON;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.ad.data.IxriLinStarAdParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.dispatch.DispatchRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import cmp.CMPManager;

import app.main.IxriLinController;
import app.ixrilin.dispatch.CallbackHub;
import app.util.AppSettings;
import constants.EventNames;
import app.tracking.FirebaseAnalyticsTracker;
import app.log.AdLog;

public class IxriLinStarJniService {
    /**
     * Set to true by InitGame and never reset here, so once the game has reported initialisation
     * it stays true for the life of the process.
     */
    public static boolean InitGameFished = false;

    /**
     * Forwards the throwable unchanged to the crash channel's "LogException" action, whereas the
     * "LogException" key of customMethod wraps a string in a new Exception first.
     */
    public static void logException(Throwable e) {
        ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogException", e);
    }

    /**
     * The Firebase user property is set only when a tracker is registered and its analytics
     * instance exists. The registered tracker must be a FirebaseTracker, or the cast throws. The
     * BytePlus forwarding below runs in every case.
     */
    public static void onEventUserProperty(String userProperty, String userPropertyValue) {
        if (ServiceRegistry.getFirebaseTracker() != null) {
            FirebaseAnalytics firebaseAnalytics = ServiceRegistry.getFirebaseTracker().analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setUserProperty(userProperty, userPropertyValue);
            }
        }
        ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.BytePlusEvent, "LogEvent_NFBundle", userProperty, userPropertyValue);
    }

    @Deprecated
    public static void onEventCount(String event, String eventBundle) throws JSONException {
        boolean controlTrack = false;
        IxriLinStarBundle bundle = IxriLinStarBundle.obtain();
        JSONObject json = null;
        if (!eventBundle.isEmpty()) {
            json = new JSONObject(eventBundle);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String values = json.getString(key);
                // A flag key whose value does not contain "true", such as "false", falls through
                // to the else branch and is copied into the bundle like any other key.
                if(key.equalsIgnoreCase(EventNames.TRACK_FLAG_KEY) && values.contains("true")) {
                    controlTrack = true;
                } else {
                    bundle.putTyped(key, values);
                }
            }
        }

        if (ServiceRegistry.getFirebaseTracker() != null) {
            ServiceRegistry.getFirebaseTracker().logFirebaseEvent(bundle.cloneBundle(), event);
        }

        // controlTrack can only be true after the JSON was parsed, so json is never null when it
        // reaches the ShuShu action.
        if(controlTrack) {
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.ShuShuEvent, "TrackJson", event, json);
        }

        // The trigger event also bumps the timed-event counter in the star analytics component, on
        // top of the normal tracking above.
        if (event.equals(EventNames.TRIGGER_EVENT)) {
            ServiceRegistry.getEventTracker().processEvent(EventNames.TIMED_EVENT, 1L, 0L, 0.0);
        }
        if (IxriLinStarSdkDelegate.getDelegate() != null) {
            IxriLinStarSdkDelegate.getDelegate().onEventCount(event, bundle);
        }
        // The bundle is recycled only after the tracker and the delegate have both been handed it,
        // so neither may hold on to it past this call.
        bundle.recycle();
    }

    /**
     * Without a delegate, only the debug log happens and the step count is discarded.
     */
    public static void InitSdk(int steps) {
        AdLog.logDebugWithTag("live_common", "InitSdk");
        if (IxriLinStarSdkDelegate.getDelegate() != null) {
            IxriLinStarSdkDelegate.getDelegate().InitSdk(steps);
        }
    }

    /**
     * Only records the flag and logs; no service is started here.
     */
    public static void InitGame() {
        InitGameFished = true;
        AdLog.logDebugWithTag("live_common", "InitGame");
    }

    public static void OnResourceAction(int actionType, final String currencyType, float amount, final String itemType, final String itemId) {
        ConcurrentHashMap<?, ?> adapters = ServiceRegistry.getAdapterManager().adapters;
        // A registered game analytics service cannot be used from here.
        if (adapters.containsKey("live_game_analytics") && adapters.get("live_game_analytics") != null) {
            throw new ClassCastException();
        }
    }

    public static void OnProcessAction(String actionType, String itemId, String cartType, String currency, float amount) {
        ConcurrentHashMap<?, ?> adapters = ServiceRegistry.getAdapterManager().adapters;
        // A registered game analytics service cannot be used from here.
        if (adapters.containsKey("live_game_analytics") && adapters.get("live_game_analytics") != null) {
            throw new ClassCastException();
        }
    }

    /**
     * For a bridge in mode 1, the bridge must be a PayManager, and only purchase modes 1
     * and 2 start a purchase. Any other mode on such a bridge starts nothing. Other bridges ignore
     * the purchase mode. The delegate is told about the request afterwards either way, even when
     * no bridge is registered. Example: bridge.mode 1 with mode 3 starts no purchase but still
     * calls delegate.toPay(index, 3).
     */
    public static void toPay(int index, int mode) {
        PayHandlerBase bridge = ServiceRegistry.getAdapterManager().getPaymentChannel();
        if (bridge != null) {
            if (bridge.payType == 1) {
                if (mode==1) {
                    ((PayManager)bridge).handlePayId(index);
                } else if (mode==2) {
                    ((PayManager)bridge).handlePayId(index);
                }
            } else {
                bridge.handlePayId(index);
            }
        }

        if (IxriLinStarSdkDelegate.getDelegate() != null) {
            IxriLinStarSdkDelegate.getDelegate().toPay(index, mode);
        }
    }

    /**
     * Loading always goes to the ad manager; the delegate's custom-show setting is not consulted
     * here.
     */
    public static void onLoadAd(int network, String adUnitId) {
        ServiceRegistry.getAdManager().onLoadAd(network, adUnitId);
    }

    public static void OnLoadConfigAd(String placement) {
    }

    /**
     * The config-ad calls are direct pass-throughs keyed by placement name and never involve the
     * delegate.
     */
    public static boolean CheckConfigAd(String placement) {
        return ServiceRegistry.getAdManager().checkConfigAd(placement);
    }

    public static void ShowConfigAd(String placement) {
        ServiceRegistry.getAdManager().showConfigAd(JSON.parseObject(placement, IxriLinStarAdParam.class));
    }

    public static void CloseConfigAd(String placement) {
        ServiceRegistry.getAdManager().CloseConfigAd(placement);
    }

    /**
     * When a delegate exists and has IsShowAdCustomize set, it takes over display completely and
     * the ad manager is not asked to show anything.
     */
    public static void showAd(final int network, final String id) {
        if (IxriLinStarSdkDelegate.getDelegate() != null && IxriLinStarSdkDelegate.getDelegate().IsShowAdCustomize) {
            IxriLinStarSdkDelegate.getDelegate().showAD(network, id);
        } else {
            ServiceRegistry.getAdManager().showAd(network, id);
        }
    }

    /**
     * Same routing as the two-argument overload, with the margins passed through untouched to
     * whichever side shows the ad.
     */
    public static void showAd(int network, String id, int leftMargin, int topMargin) {
        if (IxriLinStarSdkDelegate.getDelegate() != null && IxriLinStarSdkDelegate.getDelegate().IsShowAdCustomize) {
            IxriLinStarSdkDelegate.getDelegate().showAD(network, id, leftMargin, topMargin);
        } else {
            ServiceRegistry.getAdManager().showAd(network, id, leftMargin, topMargin);
        }
    }

    /**
     * Readiness is always asked of the ad manager, even when a customizing delegate is the one
     * that shows ads.
     */
    public static boolean checkAd(int network, String id) {
        return ServiceRegistry.getAdManager().checkAd(network, id);
    }

    public static void closeAd(int network) {
        ServiceRegistry.getAdManager().closeAd(network);
    }

    /**
     * Messages are delivered only through the delegate; with no delegate set they are silently
     * dropped.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        if (IxriLinStarSdkDelegate.getDelegate() != null) {
            IxriLinStarSdkDelegate.getDelegate().UnitySendMessage(object, method, message);
        }
    }

    public static boolean IsDebug() {
        return AdLog.enabled;
    }

    /**
     * Reads the integer type from the JSON under EventNames.TYPE_KEY and removes it so that it
     * never reaches the consumers. A missing or non-integer type throws JSONException. Each
     * remaining value is copied into the bundle by its runtime type. Values of other types, such
     * as nested objects, arrays or JSON null, match no branch and are not copied. An empty string
     * keeps the default type 1 and a null json.
     */
    public static void onTrack(String EventName, String jsonTrack) throws JSONException {
        IxriLinStarBundle bundle = IxriLinStarBundle.obtain();
        // Type 1 is the default so that an event sent with no JSON still reaches Firebase.
        int channelType = 1;
        JSONObject json = null;
        if (!jsonTrack.isEmpty()) {
            json = new JSONObject(jsonTrack);
            final String type_key = EventNames.TYPE_KEY;
            channelType = json.getInt(type_key);
            json.remove(type_key);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object propValue = json.get(key);
                if (propValue == null) {
                    bundle.putTyped(key, "");
                } else if (propValue instanceof Boolean) {
                    bundle.bundle.putBoolean(key, (Boolean)propValue);
                } else if (propValue instanceof Integer) {
                    bundle.bundle.putInt(key, (Integer)propValue);
                } else if (propValue instanceof Long) {
                    bundle.bundle.putLong(key, (Long) propValue);
                } else if (propValue instanceof Double) {
                    bundle.bundle.putDouble(key, (Double) propValue);
                } else if (propValue instanceof String) {
                    bundle.putTyped(key, (String) propValue);
                }
            }
        }

        // Firebase and the trigger counter see only types 1 and 7, so type 7 reaches Firebase and
        // also ShuShu and DataTower further down.
        if (channelType == 1 || channelType == 7) {
            if (ServiceRegistry.getFirebaseTracker() != null) {
                ServiceRegistry.getFirebaseTracker().logFirebaseEvent(bundle.cloneBundle(), EventName);
            }

            if (EventName.equals(EventNames.TRIGGER_EVENT)) {
                ServiceRegistry.getEventTracker().processEvent(EventNames.TIMED_EVENT, 1L, 0L, 0.0);
            }
        }

        // Runs for every type, but only when the GameAnalytics channel has registered an
        // "EventNormal" action. It receives both the bundle and the raw JSON, which may be null.
        if (ServiceRegistry.getCallbackHub().isRegistered(AnalyticsEventType.GameAnalytics, "EventNormal")) {
            ServiceRegistry.getCallbackHub().pushEventFull(AnalyticsEventType.GameAnalytics, "EventNormal", EventName, bundle, json);
        }

        // Types 2 and 3 go to ShuShu and DataTower as JSON, type 5 to TalkingData as a bundle and
        // to BytePlus as JSON, and type 6 to BytePlus alone. Example: type 5 with coins=10 sends
        // the bundle to TalkingData and the remaining JSON {coins:10} to BytePlus. A type such as
        // 4 reaches only GameAnalytics and the delegate.
        if (channelType == 2 || channelType == 3) {
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.ShuShuEvent, "TrackJson", EventName, json);
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.DataTower, "TrackJson", EventName, json);
        } else if (channelType == 5) {
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.TalkingData, "LogEvent_NFBundle", EventName, bundle);
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.BytePlusEvent, "LogEvent_JSON", EventName, json);
        } else if (channelType == 6) {
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.BytePlusEvent, "LogEvent_JSON", EventName, json);
        } else if (channelType == 7) {
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.ShuShuEvent, "TrackJson", EventName, json);
            ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.DataTower, "TrackJson", EventName, json);
        }

        if (IxriLinStarSdkDelegate.getDelegate() != null) {
            IxriLinStarSdkDelegate.getDelegate().onEventCount(EventName, bundle);
        }
        // As in onEventCount, a JSONException thrown during parsing leaves the bundle unrecycled,
        // because this line is never reached.
        bundle.recycle();
    }

    /**
     * The type key is read and then discarded, but getInt still throws when it is missing or not
     * an integer. The name key becomes the event name, and both keys are removed before the JSON
     * is forwarded. With an empty string, the event is "" and json is null, and the timer call
     * still goes to any registered channel.
     */
    public static void onTrackTimer(String eventTimer, String jsonTrack) throws JSONException {
        JSONObject json = null;
        String event = "";
        if (!jsonTrack.isEmpty()) {
            json = new JSONObject(jsonTrack);
            final String type_key = EventNames.TYPE_KEY;
            json.getInt(type_key);
            json.remove(type_key);
            final String name = EventNames.NAME_KEY;
            event = json.getString(name);
            json.remove(name);
        }

        // Each channel is called only when it has registered "TrackTimerJson", so a missing
        // integration is skipped instead of being dispatched blindly.
        if (ServiceRegistry.getCallbackHub().isRegistered(AnalyticsEventType.DataTower, "TrackTimerJson")) {
            ServiceRegistry.getCallbackHub().pushEventFull(AnalyticsEventType.DataTower, "TrackTimerJson", eventTimer, event, json);
        }

        if (ServiceRegistry.getCallbackHub().isRegistered(AnalyticsEventType.ShuShuEvent, "TrackTimerJson")) {
            ServiceRegistry.getCallbackHub().pushEventFull(AnalyticsEventType.ShuShuEvent, "TrackTimerJson", eventTimer, event, json);
        }
    }

    /**
     * Does nothing at all when tracking is disabled in the config cache. The type is matched
     * case-insensitively, and each type maps to the same action name on both ShuShu and DataTower.
     * Unknown types are ignored, but the JSON is parsed first, so malformed JSON throws even for
     * an unknown type.
     */
    public static void onUserProperty(String type, String jsonTrack) throws JSONException {
        if (!ServiceRegistry.getAnalyticsRegistry().enabled) {
            return;
        }
        JSONObject json = null;
        if (!jsonTrack.isEmpty()) {
            json = new JSONObject(jsonTrack);
        }

        if (type.equalsIgnoreCase("userSet")) {
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.ShuShuEvent, "UserPropertiesJson", json);
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.DataTower, "UserPropertiesJson", json);
        } else if (type.equalsIgnoreCase("userSetOnce")) {
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.ShuShuEvent, "UserPropertiesOnceJson", json);
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.DataTower, "UserPropertiesOnceJson", json);
        } else if (type.equalsIgnoreCase("userAdd")) {
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.ShuShuEvent, "UserPropertiesAddJson", json);
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.DataTower, "UserPropertiesAddJson", json);
        } else if (type.equalsIgnoreCase("userPublic")) {
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.ShuShuEvent, "LogActionPublicEventJson", json);
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.DataTower, "LogActionPublicEventJson", json);
        }
    }

    /**
     * Checks against the activity held by the ad controller. A denied permission is logged as a
     * warning and reported as false, and nothing is ever requested here.
     */
    public static boolean CheckPermission(String permission) {
        Activity activity = ServiceRegistry.getController().getActivity();
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            AdLog.logWarning("live_common", "IxriLinStarPermissionUtils checkSelfPermission miss " + permission + " permission.");
            return false;
        }
        return true;
    }

    /**
     * The answer comes from AppSettings.hasNotch on the current activity.
     */
    public static boolean isIphoneX() {
        return AppSettings.hasNotch(ServiceRegistry.getController().getActivity());
    }

    /**
     * Reports a tablet when the configuration's screen size is large or bigger, or when the
     * physical diagonal is at least 7 inches. With no activity it returns false. xdpi and ydpi are
     * floats, so the divisions are fractional. Example: 1080x2400 pixels at 400 dpi gives 2.7 by
     * 6.0 inches and a diagonal of about 6.58, so the result is false unless the layout size is
     * large.
     */
    public static boolean IsPad() {
        Context activity = ServiceRegistry.getController().getActivity();
        if (activity != null) {
            boolean isLargeScreen = (activity.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            // screen diagonal in inches
            double widthSquared = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0);
            double diagonal = Math.sqrt(Math.pow(metrics.heightPixels / metrics.ydpi, 2.0) + widthSquared);
            if (isLargeScreen || diagonal >= 7.0) {
                return true;
            }
        }
        return false;
    }

    /**
     * App info is loaded lazily on the first call, so the channel is only meaningful once
     * loadAppInfo has filled it in.
     */
    public static String getChannel() {
        if (AppSettings.appInfo == null) {
            AppSettings.initAppInfo();
        }
        return AppSettings.channel;
    }

    public static String getAppVersion() {
        return AppSettings.getVersionName();
    }


    /**
     * The delegate sees the call first when present. Then key names the AnalyticsEventType
     * channel and value the action, and info is the argument. Enum valueOf throws
     * IllegalArgumentException for a name that is not a constant.
     */
    public static void customMethod(String key, String value, String info) {
        if (IxriLinStarSdkDelegate.getDelegate() != null) {
            IxriLinStarSdkDelegate.getDelegate().customMethod(key, value, info);
        }
        ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.valueOf(key), value, info);
    }

    /**
     * A delegate's non-empty answer is returned. Otherwise key names the channel and value the
     * action, which runs only if registered, and "" is returned.
     */
    public static String customMethodByString(String key, String value, String info) {
        String answer = IxriLinStarSdkDelegate.getDelegate() != null
                ? IxriLinStarSdkDelegate.getDelegate().customMethodByString(key, value, info) : "";
        if (!TextUtils.isEmpty(answer)) {
            return answer;
        } else {
            final AnalyticsEventType reportChannel = AnalyticsEventType.valueOf(key);
            final CallbackHub callbackHub = ServiceRegistry.getCallbackHub();
            if (callbackHub.isRegistered(reportChannel, value)) {
                callbackHub.pushEvent(reportChannel, value, info);
            }
        }
        return "";
    }

    /**
     * Dispatches on key to hub channels or local handlers. After the switch, the delegate receives
     * the same key and value, including keys that no case handles. A JSONException from any case
     * is logged and also skips the delegate notification. Other exceptions propagate to the
     * caller.
     */
    public static void customMethod(String key, String value) {
        try {
            CallbackHub callbackHub;
            switch (key) {
                // score_long is required; getLong throws when it is missing. The leaderboard id
                // and callback name are filled only when a delegate exists to map type_int to an
                // id. Without a delegate both stay "", even when callBackName is present in the
                // JSON. The submit runs only if GPGames has registered "SubmitScore".
                case "SubmitScore": {
                    JSONObject json = new JSONObject(value);
                    String leaderboardId = "";
                    String callBackName = "";
                    if (IxriLinStarSdkDelegate.getDelegate() != null) {
                        leaderboardId = IxriLinStarSdkDelegate.getDelegate().getLeaderBoardId(json.getInt("type_int"));
                        if (json.has("callBackName")) {
                            callBackName = json.getString("callBackName");
                        }
                    }
                    callbackHub = ServiceRegistry.getCallbackHub();
                    final long score = json.getLong("score_long");
                    final AnalyticsEventType googleGames = AnalyticsEventType.GPGames;
                    if (callbackHub.isRegistered(googleGames, "SubmitScore")) {
                        callbackHub.pushEventFull(googleGames, "SubmitScore", leaderboardId, score, callBackName);
                    }
                    break;
                }
                // An empty value, a missing type_int, no delegate or an empty mapped id all fall
                // back to showing every leaderboard. A resolved id opens that single board.
                // Example: value "" leads to "showAllLeaderboards".
                case "LeaderboardScores": {
                    String leaderboardId = null;
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                        if (json.has("type_int") && IxriLinStarSdkDelegate.getDelegate() != null) {
                            leaderboardId = IxriLinStarSdkDelegate.getDelegate().getLeaderBoardId(json.getInt("type_int"));
                        }
                    }
                    if (TypeSuffixUtil.isNullOrEmpty(leaderboardId)) {
                        ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.GPGames, "LeaderboardScores", "showAllLeaderboards");
                    } else {
                        ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "LeaderboardScores", "showLeaderboard", leaderboardId);
                    }
                    break;
                }
                // This and the next three cases share one pattern: an empty value becomes a null
                // JSON, and the named sub-command goes to the GPGames "LeaderboardScores" action
                // along with that JSON.
                case "LoadTopScores": {
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "LeaderboardScores", "loadTopScores", json);
                    break;
                }
                case "GetLeaderboardPlayIcon": {
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "LeaderboardScores", "getLeaderboardPlayIcon", json);
                    break;
                }
                case "LoadCurrentPlayerScore": {
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "LeaderboardScores", "loadCurrentPlayerScore", json);
                    break;
                }
                case "LoadPlayerCenteredScores": {
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "LeaderboardScores", "loadPlayerCenteredScores", json);
                    break;
                }
                // The saved-games cases use the GPGames "GPSavedGames" action with a sub-command
                // name, and all but this one pass the parsed JSON or null.
                case "ShowSavedGamesUI": {
                    ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.GPGames, "GPSavedGames", "ShowSavedGamesUI");
                    break;
                }
                case "WriteSnapshot": {
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "GPSavedGames", "WriteSnapshot", json);
                    break;
                }
                case "ResolvedSnapshot": {
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "GPSavedGames", "ResolvedSnapshot", json);
                    break;
                }
                case "LoadSnapshot": {
                    JSONObject json = null;
                    if (!TypeSuffixUtil.isNullOrEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    ServiceRegistry.getCallbackHub().pushEventWithString(AnalyticsEventType.GPGames, "GPSavedGames", "LoadSnapshot", json);
                    break;
                }
                case "GotoReview":
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.GooglePlayCore, "GotoReview", value);
                    break;

                // Wrapping the string in a new Exception gives the crash channel a throwable whose
                // stack trace is captured at this call site.
                case "LogException":
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogException", new Exception(value));
                    break;

                case "LogExceptionStr":
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogExceptionStr", value);
                    break;

                case "LogPerfStart":
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogPerfStart", value);
                    break;

                case "LogPerfStop":
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogPerfStop", value);
                    break;

                case "LogNormal":
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogNormal", value);
                    break;

                // The LocalNotification key is dispatched to that channel's "ShareText" action,
                // not to an action of its own name.
                case "LocalNotification":
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.LocalNotification, "ShareText", value);
                    break;

                case "ShowSplashStatus":
                    // Boolean.parseBoolean is true only for "true" in any case, so any other text,
                    // including "", clears the flag.
                    boolean isStart = Boolean.parseBoolean(value);
                    ServiceRegistry.getController().showSplashStatus = isStart;

                    break;
                case "checkSubs":
                    // The registered bridge must be a PayManager, whatever its mode, or
                    // the cast throws.
                    PayHandlerBase bridge = ServiceRegistry.getAdapterManager().getPaymentChannel();
                    if (bridge != null) {
                        ((PayManager)bridge).reportSubscriptions();
                    }
                    break;
                case "AdBlocking":
                    // An empty value leaves the stored setting unchanged. Otherwise the parsed
                    // boolean is written with apply(), which returns before the write reaches
                    // disk.
                    if (!value.isEmpty()) {
                        boolean state = Boolean.parseBoolean(value);

                        final SharedPreferences prefs = AppSettings.getPrefs();
                        if (prefs != null) {
                            final SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("AdBlocking", state);
                            edit.apply();
                        }
                    }
                    break;
                case "ShowAutoDialog": {
                    // The value must be valid JSON. If it is not, the catch below logs the error
                    // and the delegate is not notified.
                    JSONObject json = new JSONObject(value);
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.LocalNotification, "ShowAutoDialog", json);
                }
                break;
                case "GotoAutoPermission": {
                    JSONObject json = new JSONObject(value);
                    callbackHub = ServiceRegistry.getCallbackHub();
                    callbackHub.pushEvent(AnalyticsEventType.LocalNotification, "GotoAutoPermission", json);
                }
                break;
                // The value picks the config key: the subscribe key reads "lib_subscribe_url" and
                // the privacy key reads "lib_privacy_policy". Any other value, or an empty URL,
                // does nothing. The page is opened by posting to the UI handler.
                case "PrivacyPolicy":
                    if (ServiceRegistry.getRemoteConfig() != null) {
                        String urlPrivacy = null;
                        if (value.equalsIgnoreCase(EventNames.SUBSCRIBE_URL_KEY)) {
                            urlPrivacy = ServiceRegistry.getRemoteConfig().getString("lib_subscribe_url");
                        } else if (value.equalsIgnoreCase(EventNames.PRIVACY_POLICY_KEY)) {
                            urlPrivacy = ServiceRegistry.getRemoteConfig().getString("lib_privacy_policy");
                        }
                        if (!TextUtils.isEmpty(urlPrivacy)) {
                            IxriLinController adController = ServiceRegistry.getController();
                            try {
                                ServiceRegistry.getObjectHolder().runOnMainThread(new app.main.DispatchRunnable(adController, urlPrivacy, value, 0));
                            } catch (ActivityNotFoundException e) {
                                // On ActivityNotFoundException, the controller is marked resumed
                                // and the fallback DispatchRunnable is posted. If that also fails,
                                // resumed is set back to false.
                                AdLog.logException(e, "live_common");
                                // retry with the fallback runnable
                                try {
                                    adController.openingExternalPage = true;
                                    ServiceRegistry.getObjectHolder().runOnMainThread(new DispatchRunnable(11, adController, urlPrivacy));
                                } catch (ActivityNotFoundException ig) {
                                    adController.openingExternalPage = false;
                                    AdLog.logException(ig, "live_common");
                                }
                            }
                        }
                    }
                    break;
                // Runs only when a consent service is registered. "request" is checked first, so a
                // value containing both words only requests. A reset clears every consent flag,
                // resets the SDK's consent information when it exists and schedules a fresh
                // request. The service must be a NativeContentKt for the reset cast to succeed.
                case "CMPPolicy": {
                    CMPManager cmpInterface = (CMPManager) ServiceRegistry.getAdapterManager().getAdapter("live_google_cmp");
                    if (cmpInterface != null) {
                        if (value.contains("request")) {
                            cmpInterface.requestConsent(ServiceRegistry.getController().getActivity(), 1, null);
                        } else if (value.contains("reset")) {
                            CMPManager cmp = cmpInterface;
                            AdLog.logDebugWithTag("live_google_cmp", "CMP reset");
                            cmp.requesting = false;
                            cmp.consentObtained = false;
                            cmp.formAvailable = false;
                            cmp.formShowing = false;
                            ConsentInformation consentInformation = cmp.consentInformation;
                            if (consentInformation != null) {
                                consentInformation.reset();
                            }
                            cmp.consentInfoUpdated = false;
                            cmp.scheduleRequest(60000L);
                        }
                    }
                }
                break;
                default:
                    break;
            }
            if (IxriLinStarSdkDelegate.getDelegate() != null) {
                IxriLinStarSdkDelegate.getDelegate().customMethod(key, value);
            }
        }
        catch (JSONException ex) {
            Log.e("live_common", "customMethod error:" + ex.getMessage());
        }
    }

    /**
     * Returns a string answer for a key, with "" as the fallback when a case sets nothing. Unlike
     * the void overload, JSONException propagates to the caller. Unhandled keys go to the
     * delegate, which must then be set.
     */
    public static String customMethodByString(String key, String value) throws JSONException {
        String ret = "";
        switch (key) {
            // Combines a RAM tier, a CPU tier and core count into 0 (low), 1 (mid) or 2 (high),
            // returned as a string.
            case "GetDeviceLevel": {
                Context cxt = ServiceRegistry.getController().getActivity();
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                // totalMem is in bytes and is divided down to MiB. Example: 4,000,000,000 bytes
                // gives 3814, which falls in the tier for 4096 or less, so ramLevel is 2. Anything
                // above 6144 keeps the default 4.
                long ramMB = mi.totalMem / 1048576L;
                AdLog.logDebugFields3("live_common", "IxriLinStarDeviceThemis ramMB ", AdLog.formatLong(ramMB));

                int ramLevel = 4;

                if (ramMB <= 2048L) {
                    ramLevel = 0;
                } else if(ramMB <= 3072L) {
                    ramLevel = 1;
                } else if(ramMB <= 4096L) {
                    ramLevel = 2;
                } else if(ramMB <= 6144L) {
                    ramLevel = 3;
                }

                // Build.HARDWARE is the default. Only the last line of /proc/cpuinfo is kept, and
                // the name is taken from the text after the first colon and whitespace only when
                // that line mentions "Hardware". Example: "Hardware : X" gives "X".
                String cpuName = Build.HARDWARE;
                try (FileReader reader = new FileReader("/proc/cpuinfo");
                     BufferedReader br = new BufferedReader(reader)) {
                    String line = "";
                    String next;
                    while ((next = br.readLine()) != null) {
                        line = next;
                    }
                    if (line.contains("Hardware")) {
                        cpuName = line.split(":\\s+", 2)[1];
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                AdLog.logDebugFields3("live_common", "IxriLinStarDeviceThemis cpuName ", cpuName);

                //CPU频率(MHz)
                int freqMHz = -1;
                try {
                    File cpuInfoMaxFreqFile;
                    final String stringMaxFreqFileName1 = "/sys/devices/system/cpu/cpu";
                    String stringMaxFreqFileName;
                    final String stringMaxFreqFileName2 = "/cpufreq/cpuinfo_max_freq";
                    // cpuinfo_max_freq holds kilohertz, so despite its name freqMHz holds kHz
                    // until the division by 1000 below. The highest value across all cores wins. A
                    // core whose file is missing, unreadable or not numeric is skipped.
                    for (int i = 0; i < AppSettings.getCpuCount(); i++) {
                        stringMaxFreqFileName = stringMaxFreqFileName1 + i +
                                stringMaxFreqFileName2;
                        cpuInfoMaxFreqFile = new File(stringMaxFreqFileName);
                        if(cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                            final byte[] buffer = new byte[128];
                            FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                            try {
                                stream.read(buffer);
                                int endIndex = 0;
                                //Trim the first number out of the byte buffer.
                                while (Character.isDigit(buffer[endIndex]))
                                    endIndex++;
                                String str = new String(buffer, 0, endIndex);
                                int freqBound = Integer.parseInt(str);
                                if(freqBound > freqMHz)
                                    freqMHz = freqBound;
                            } catch (NumberFormatException e) {
                            } finally {
                                stream.close();
                            }
                        }

                    }
                    // The fallback applies only when no core file gave a value. It scans the first
                    // 1024 bytes of /proc/cpuinfo for a line starting with "cpu MHz" and parses
                    // the first number after it.
                    if(freqMHz == -1)
                    {
                        //从/proc/cpuinfo中读取
                        stringMaxFreqFileName = "/proc/cpuinfo";
                        FileInputStream stream = new FileInputStream(stringMaxFreqFileName);
                        int cpuInfoMHz = -1;
                        try {
                            final byte[] buffer = new byte[1024];
                            try {
                                int length = stream.read(buffer);
                                search:
                                for (int i = 0; i < length; i++) {
                                    byte current = buffer[i];
                                    // A match may start at the very first byte or at the byte
                                    // after a newline, which is why i is advanced past the '\n'
                                    // before comparing.
                                    if (current == '\n' || i == 0) {
                                        // start matching at the first character of the line
                                        if (current == '\n') i++;
                                        for (int j = i; j < length; j++) {
                                            int temp = j - i;
                                            if (buffer[j] != "cpu MHz".charAt(temp))
                                                break;
                                            if (temp == "cpu MHz".length() - 1) {
                                                cpuInfoMHz = AppSettings.parseFirstNumber(j, buffer);
                                                break search;
                                            }
                                        }
                                    }
                                }
                            } catch(IOException | NumberFormatException e) {
                            }
                            // Multiplying by 1000 converts the MHz reading to kHz, so the shared
                            // division below works for both sources. Example: 1800 becomes
                            // 1,800,000 and ends as 1800. If no line matched, -1 becomes -1000,
                            // which never beats -1.
                            int cpuInfoKHz = cpuInfoMHz * 1000;
                            if (cpuInfoKHz > freqMHz)
                                freqMHz = cpuInfoKHz;
                        } finally {
                            stream.close();
                        }

                    }
                } catch (IOException ex) {
                    // Any IO failure gives -1 here, and the integer division below truncates that
                    // to 0, which forces cpuLevel 0.
                    freqMHz = -1;
                }
                freqMHz = freqMHz / 1000;

                AdLog.logDebugFields3("live_common", "IxriLinStarDeviceThemis freqMHz ", AdLog.describeCode(freqMHz));

                final int numCores = AppSettings.getCpuCount();
                AdLog.logDebugFields3("live_common", "IxriLinStarDeviceThemis numCores ", AdLog.describeCode(numCores));

                //核数|频率 转换
                int cpuLevel = 0;
                // Fewer than 8 cores caps the CPU tier at 0 regardless of speed. Example: 8 cores
                // at 2200 MHz gives cpuLevel 2, and 6 cores at 3000 MHz gives 0.
                if (freqMHz <= 1600 || numCores < 8) {
                    cpuLevel =  0;
                } else if(freqMHz <= 2000) {
                    cpuLevel =  1;
                } else if(freqMHz <= 2500) {
                    cpuLevel =  2;
                } else {
                    cpuLevel =  3;
                }

                //内存和核数制品数字
                int currLevel = -1;
                // Every pair of tiers is covered, so the result is always 0, 1 or 2 and never -1.
                // Example: ramLevel 2 with cpuLevel 3 gives 1, ramLevel 3 with cpuLevel 2 gives 2,
                // and ramLevel 4 with cpuLevel 1 gives 1.
                if (ramLevel == 0 || cpuLevel == 0) {
                    currLevel = 0;
                } else if ((ramLevel == 1 || ramLevel == 2) && cpuLevel >= 1) {
                    currLevel = 1;
                } else if (ramLevel > 2){
                    if (cpuLevel > 1) {
                        currLevel = 2;
                    } else {
                        currLevel = 1;
                    }
                }

                // Only logs the tier name; the value returned is the number itself.
                switch (currLevel) {
                    case 0:
                        AdLog.logDebugWithTag("live_common", "IxriLinStarDeviceThemis IxriLinStarDeviceThemis.DEVICE_LEVEL_LOW");
                        break;
                    case 1:
                        AdLog.logDebugWithTag("live_common", "IxriLinStarDeviceThemis IxriLinStarDeviceThemis.DEVICE_LEVEL_MID");
                        break;
                    case 2:
                        AdLog.logDebugWithTag("live_common", "IxriLinStarDeviceThemis IxriLinStarDeviceThemis.DEVICE_LEVEL_HIGH");
                        break;
                    default:
                        break;
                }
                ret = String.valueOf(currLevel);

                break;
            }
            case "CheckRomHadAutoStart": {
                // The auto-start permission action is fired only when the LocalNotification
                // channel has registered it.
                CallbackHub callbackHub = ServiceRegistry.getCallbackHub();
                if (callbackHub.isRegistered(AnalyticsEventType.LocalNotification, "GotoAutoPermission")) {
                    callbackHub.pushEmptyEvent(AnalyticsEventType.LocalNotification, "GotoAutoPermission");
                }
                // no result is available for this check
                break;
            }
            case "GetAppVersion":
                ret = getAppVersion();
                break;
            case "GetShareFilePath":
                // Returns the four-letter text "null", not a Java null.
                ret = "null";
                break;
            case "ExitGame": {
                CallbackHub callbackHub = ServiceRegistry.getCallbackHub();
                // The exit goes to the LocalNotification channel; the value names the action, which
                // runs only if registered.
                final AnalyticsEventType notificationChannel = AnalyticsEventType.LocalNotification;
                if (callbackHub.isRegistered(notificationChannel, value)) {
                    callbackHub.pushEmptyEvent(notificationChannel, value);
                }
                break;
            }
            case "PrivacyPolicy":
                // Returns the configured URL directly for either recognised value. Any other
                // value, or a missing config, falls through to the "" default.
                if (ServiceRegistry.getRemoteConfig() != null) {
                    if (value.equalsIgnoreCase(EventNames.SUBSCRIBE_URL_KEY)) {
                        return ServiceRegistry.getRemoteConfig().getString("lib_subscribe_url");
                    }
                    if (value.equalsIgnoreCase(EventNames.PRIVACY_POLICY_KEY)) {
                        return ServiceRegistry.getRemoteConfig().getString("lib_privacy_policy");
                    }
                }
                break;
            case "CheckPermission": {
                // Expects JSON with a "permission" field and answers "true" or "false" as text,
                // with no permission request made.
                JSONObject json = new JSONObject(value);
                String permission = json.getString("permission");
                if (CheckPermission(permission)) {
                    ret = "true";
                } else {
                    ret = "false";
                }
                break;
            }
            case "CMPPolicy":
                // "Obtained" is returned only for a case-insensitive "consentStatus" query while
                // consent is held; every other query or state answers "0". The service must be a
                // NativeContentKt for that check.
                CMPManager cmp = (CMPManager) ServiceRegistry.getAdapterManager().getAdapter("live_google_cmp");
                if (cmp != null) {
                    if (value.equalsIgnoreCase("consentStatus") && cmp.consentObtained) {
                        return "Obtained";
                    }
                }
                ret = "0";
                break;
            default:
                ret = IxriLinStarSdkDelegate.getDelegate().customMethodByString(key,value);
                break;
        }

        return ret;
    }
}
