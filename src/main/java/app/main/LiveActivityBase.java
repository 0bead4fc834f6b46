/*
 * Keeps the event tracker's paused flag and total paused time in step with the host activity's
 * pauses and resumes. It relays onPause, onResume and onDestroy to each entry in the adapter map,
 * logging the entry's key. It passes onActivityResult to at most two adapters looked up by key.
 * onDestroy empties the map after notifying it, so later callbacks reach no adapter until new ones
 * are registered. An exception inside an adapter loop is wrapped and logged, and it skips the
 * remaining adapters for that event.
 */
package app.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.analytics.EventTracker;
import xa.AnalyticsEventType;
import app.callback.ActivityCallback;
import app.callback.AdLoadListener;
import app.log.AdLog;

import com.applovin.mediation.adapters.ExceptionText;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.adapter.PlatformAdapter;
import com.ixrilin.adapter.VersionLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

/**
 * Forwards host activity lifecycle events to every adapter registered in ServiceRegistry.getAdapterManager().adapters. The
 * activity is held only through a weak reference, so holding this object does not keep the
 * activity alive.
 */
public abstract class LiveActivityBase extends VersionLogger {
    public boolean ready;
    /**
     * Cleared on every resume; nothing in this class sets it.
     */
    public boolean openingExternalPage;
    public Application application;
    public AdLoadListener adManager;
    public ActivityCallback adConfig;
    public boolean destroyed;
    /**
     * getActivity returns null when this is unset or the activity has been collected, so each
     * caller has to check the result.
     */
    public WeakReference activityRef;
    public boolean started;
    public boolean loaded;

    public final Activity getActivity() {
        WeakReference weakReference = this.activityRef;
        if (weakReference != null) {
            return (Activity) weakReference.get();
        }
        return null;
    }


    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdLog.logDebugFields5("live_common", "OnActivityResult requestCode:", AdLog.describeCode(requestCode), ";resultCode:", AdLog.describeCode(resultCode));
        // Request code 99007 also goes to the play-core adapter. The play-games adapter receives
        // every result, 99007 included.
        if (requestCode == 99007) {
            PlatformAdapter live_google_play_core = ServiceRegistry.getAdapterManager().getAdapter("live_google_play_core");
            if (live_google_play_core != null) {
                live_google_play_core.onActivityResult(requestCode, resultCode, data);
            }

        }
        PlatformAdapter live_google_play_games = ServiceRegistry.getAdapterManager().getAdapter("live_google_play_games");
        if (live_google_play_games != null) {
            live_google_play_games.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void onDestroy() {
        try {
            AdLog.logDebug("app onDestroy");
            try {
                // Adapters get onDestroy in the map's iteration order. An exception from one stops
                // the loop, but the map is still cleared below.
                Iterator iterator = ServiceRegistry.getAdapterManager().adapters.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String str = (String) entry.getKey();
                    AdLog.logDebugFields3("live_common", "app onDestroy ", str);
                    ((PlatformAdapter) entry.getValue()).onDestroy();
                }
            } catch (Exception e) {
                AdLog.logException(new Exception("activity onDestroy " + e.getMessage()), "live_common");
            }
            // After clearing, later lifecycle calls reach no adapter until new ones are
            // registered.
            ServiceRegistry.getAdapterManager().adapters.clear();
            // The event is pushed after the map is cleared; an exception from clearing or pushing
            // is logged by the outer catch.
            ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.IxriLinStarFBCrashlytics, "LogNormal", "activity service onDestroy");
        } catch (Exception e2) {
            AdLog.logException(e2, "live_common");
        }
    }


    /**
     * Pause time is stamped only when tracker.timerStarted is set, and onResume uses the same flag to
     * add the elapsed time. An adapter exception stops the loop, but paused is already true by
     * then.
     */
    public final void onPause() {
        EventTracker tracker = ServiceRegistry.getEventTracker();
        tracker.paused = true;
        if (tracker.timerStarted) {
            tracker.pauseStartTime = System.currentTimeMillis();
        }
        try {
            Iterator iterator = ServiceRegistry.getAdapterManager().adapters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String str = (String) entry.getKey();
                AdLog.logDebugFields3("live_common", "app onPause ", str);
                ((PlatformAdapter) entry.getValue()).onPause();
            }
        } catch (Exception e) {
            AdLog.logException(new Exception(ExceptionText.appendMessage(e, new StringBuilder("Activity onPause "))), "live_common");
        }
    }


    public final void onResume() {
        EventTracker tracker = ServiceRegistry.getEventTracker();
        // Adds the time spent paused to the accumulated total
        if (tracker.timerStarted && tracker.pauseStartTime > 0) {
            long pausedSoFar = tracker.pausedTime;
            // For example, pauseStartTime 10000 and now 13500 add 3500 ms, so a pausedTime of
            // 2000 becomes 5500.
            tracker.pausedTime = (System.currentTimeMillis() - tracker.pauseStartTime) + pausedSoFar;
        }
        tracker.paused = false;
        try {
            Iterator iterator = ServiceRegistry.getAdapterManager().adapters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String str = (String) entry.getKey();
                AdLog.logDebugFields3("live_common", "app onResume ", str);
                ((PlatformAdapter) entry.getValue()).onResume();
            }
        } catch (Exception e) {
            AdLog.logException(new Exception(ExceptionText.appendMessage(e, new StringBuilder("Activity onResume "))), "live_common");
        }
        // Cleared on every resume, after the adapters have been notified.
        if (this.openingExternalPage) {
            this.openingExternalPage = false;
        }
    }
}
