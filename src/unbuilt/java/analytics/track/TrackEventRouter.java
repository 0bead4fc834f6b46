/*
 * Passes a TrackEvent to every ThinkingAnalyticsSDK instance and keeps it in a static list.
 * register passes the event to allInstances through an InstanceCallback and then appends it to
 * pendingEvents. dispatch decides whether the event applies to one SDK instance and, if it does,
 * calls the matching tracking method on it.
 */
package analytics.track;

import callback.InstanceCallback;

import android.text.TextUtils;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import java.util.ArrayList;

import tracking.EventType;

public abstract class TrackEventRouter {

    /**
     * Raw list that this class only ever appends to.
     */
    public static final ArrayList pendingEvents = new ArrayList();

    public static void register(TrackEvent event) {
        ThinkingAnalyticsSDK.allInstances(new InstanceCallback(event));
        pendingEvents.add(event);
    }

    public static void dispatch(TrackEvent event, ThinkingAnalyticsSDK sdk) {
        int pushMode = event.pushMode;
        // Mode 1 follows the SDK's auto-push flag; mode 2 and above require a matching (or empty) token
        if (pushMode == 1 ? sdk.mConfig.mEnableAutoPush
                : pushMode >= 2 && (TextUtils.isEmpty(event.token) || TextUtils.equals(sdk.mConfig.mToken, event.token))) {

            EventType type = event.type;

            // Only TRACK and USER_SET are handled; every other event type passes the mode check
            // and then does nothing.
            if (type == EventType.TRACK) {
                int trackMode = event.trackMode;
                // trackMode 0 goes through autoTrack and 2 through trackWithDebugOnly; any other
                // value, such as 1, sends nothing.
                if (trackMode == 0) {
                    sdk.autoTrack(event.name, event.properties);
                } else if (trackMode == 2) {
                    sdk.trackWithDebugOnly(event.name, event.properties);
                }
            } else if (type == EventType.USER_SET) {
                sdk.user_set(event.properties);
            }
        }
    }
}
