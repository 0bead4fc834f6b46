/*
 * Ties the activity lifecycle to analytics and to the registered library adapters. initialize must
 * be called first, from the activity's onCreate: it stores a weak activity reference and the
 * callbacks, computes the running-day count, resets per-event counters when a new day begins,
 * starts a periodic stats flush, posts startup messages and a delayed startup job, and registers a
 * lifecycle observer. onPause and onResume keep track of paused time in the shared analytics
 * tracker and forward the call to every adapter; onDestroy destroys and clears them. ViewTask
 * drives splashImage and overlayView.
 */
package app.ixrilin;

import actions.ControllerTask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.H_2;

import callbacks.AdCallback;
import callbacks.MessageReceiver;

import com.applovin.impl.V_2;
import com.live.tile.star.light.beauty.MyApplication;
import com.ixrilin.activity.IxriLinStarActivityLifecycleObserver;
import com.ixrilin.adapter.AdapterComponent;
import com.ixrilin.adapter.AdapterManager;
import com.ixrilin.adapter.AdapterMap;
import com.ixrilin.adapter.LibraryInitializer;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;

import app.media.AdTimer;

import constants.EventNames;
import crash.CrashChannel;
import jobs.StartupJob;
import logging.Logger;
import scheduler.BackgroundHandler;
import scheduler.TaskScheduler;
import services.ServiceRegistry;
import threads.ThreadUtil;
import app.util.AppSettings;
import app.util.TypeSuffixUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import ads.ixrilin.StarAnalyticsTracker;
import ads.ixrilin.StatsFlushTask;

public final class IxriLinAdController extends AdapterComponent {

    public MessageReceiver bannerListener;
    public AdCallback adCallback;

    /**
     * Set by ViewTask the first time the splash image is shown, so the image resource is reset
     * only once.
     */
    public boolean initialized;
    public boolean imageShown = false;
    public boolean resumed;
    /**
     * Set in initialize when the remote value lib_ad_int_place_id is not empty: an interstitial
     * placement is configured.
     */
    public boolean adLoaded = false;

    public MyApplication application;
    /**
     * Weak, so this shared controller does not keep a destroyed activity alive; read it through
     * getActivity, which may return null.
     */
    public WeakReference<Activity> activityRef;
    public boolean adShown;
    public ImageView splashImage;
    public View overlayView;
    public AdTimer adTimer;
    private Timer statsTimer;

    /**
     * Sends scheduler message 1003 with the given delay, but only while the splash image exists
     * and is VISIBLE; otherwise nothing is scheduled.
     */
    public final void reportImageDisplayTime(long isImageShowingCount) {
        if(splashImage!=null&&splashImage.getVisibility()== View.VISIBLE)
            ServiceRegistry.getTaskScheduler().sendDelayed(1003,isImageShowingCount);
    }



    /**
     * Only logs the data URI's scheme, host, path, query and "param" value, and nothing acts on
     * them. Intents without a scheme or data are ignored, and any exception is logged instead of
     * thrown, such as a null intent or getQueryParameter on an opaque URI like "mailto:x".
     */
    public final void handleDeepLink(Intent intent) {
        try {
            Logger.debug("live_common", " handleIntent: ");
            if (intent.getScheme() != null) {
                intent.getAction();
                Uri uri = intent.getData();
                if (uri != null) {
                    // scheme
                    Logger.debugValue("live_common", "scheme: ", uri.getScheme());

                    // host
                    Logger.debugValue("live_common", "host: ", uri.getHost());

                    // path
                    Logger.debugValue("live_common", "path: ", uri.getPath());

                    // whole query string
                    Logger.debugValue("live_common", "queryString: ", uri.getQuery());

                    // query parameter
                    Logger.debugValue("live_common", "queryParameter: ", uri.getQueryParameter("param"));

                    uri.getQuery();
                    return;
                }
            }
        } catch (Exception e) {
            Logger.logException("live_common", e);
        }
    }

    public final void initialize(ComponentActivity activity, MessageReceiver adListener, AdCallback adCallback2) {
        // Must come before anything else: getActivity and the final handleDeepLink call read this
        // reference.
        activityRef = new WeakReference<Activity>(activity);
        this.bannerListener = adListener;
        this.adCallback = adCallback2;
        AdapterManager adapterManager = ServiceRegistry.getAdapterManager();
        getActivity();
        adapterManager.getClass();
        StarAnalyticsTracker analyticsTracker = ServiceRegistry.getAnalyticsTracker();
        analyticsTracker.getClass();
        try {
            long currentTimestamp = AppSettings.getLongPref(EventNames.KEY_FIRST_OPEN_TIME);
            long now = System.currentTimeMillis();
            // Counts whole 24-hour periods since first open, rounded down by integer division.
            long diffDay = (now - currentTimestamp) / (1L*24L*60L * 60L * 1000L);
            Date cal1 = new Date(currentTimestamp+diffDay*1L*24L*60L * 60L * 1000L);
            Calendar mcalendar = Calendar.getInstance();
            mcalendar.setTime(cal1);
            int day1 = mcalendar.get(Calendar.DATE);
            mcalendar.setTime(new Date(now));
            int day2 = mcalendar.get(Calendar.DATE);
            // Running day count, with the first-open date as day 1. Example: first open at 10:00
            // on the 1st and now 12:00 on the 3rd gives diffDay 2 and cal1 at 10:00 on the 3rd,
            // the same date, so 3. First open at 23:00 on the 1st and now 01:00 on the 3rd gives
            // diffDay 1 and cal1 at 23:00 on the 2nd, a different date, so again 3.
            analyticsTracker.startTime = day1 == day2 ? diffDay+1L : diffDay+2l;
            String runningDays = Logger.longToString(analyticsTracker.startTime);

            Long savedStartTime = AppSettings.getLongPref(EventNames.KEY_FIRST_OPEN_TIME);
            Logger.debugLine("live_common_bi", "running_days=", runningDays, ",", EventNames.KEY_FIRST_OPEN_TIME, "=",
                    Logger.debugEnabled ? Long.toString(savedStartTime.longValue()) : "", "", "", "", "");

            // Runs only when the computed count differs from the stored one, that is once per new
            // running day. It stores the new count, fires the event, clears the daily flag and
            // zeroes four counters for every configured event.
            if (analyticsTracker.startTime != AppSettings.getLongPref(EventNames.KEY_RUNNING_DAYS)) {
                AppSettings.putLongPref(EventNames.KEY_RUNNING_DAYS, analyticsTracker.startTime);
                analyticsTracker.processEvent(EventNames.EVENT_RUNNING_DAYS, analyticsTracker.startTime, 0, 0d);

                SharedPreferences preferences = AppSettings.getPreferences();
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(EventNames.KEY_DAILY_FLAG, false);
                    editor.apply();
                }

                ArrayList<IxriLinStarAnalyticsConfig> eventsArray =  ServiceRegistry.getAnalyticsConfig().events;
                if(eventsArray!=null){
                    for(int i=0;i<eventsArray.size();i++){
                        IxriLinStarAnalyticsConfig sdkLiveEvent  = eventsArray.get(i);
                        AppSettings.putLongPref(sdkLiveEvent.EventKey, 0);
                        AppSettings.putLongPref(sdkLiveEvent.EventKeyIdx, 0);
                        AppSettings.putLongPref(sdkLiveEvent.EventSingularKey, 0);
                        AppSettings.putLongPref(sdkLiveEvent.EventSingularKeyIdx, 0);
                    }
                    // Emptying the shared list means a later reset in the same process finds
                    // nothing to zero.
                    eventsArray.clear();
                }
            }

            // started gates the paused-time tracking in onPause and onResume.
            analyticsTracker.started = true;
            StatsFlushTask statsFlushTask = new StatsFlushTask(analyticsTracker);
            if (statsTimer != null) {
                statsTimer.cancel();
            }
            Timer mTimer = new Timer();
            statsTimer = mTimer;
            // Flushes stats every 5 seconds after a 1-second delay, on the Timer's own thread.
            mTimer.schedule(statsFlushTask, 1*1000L, 5*1000L);
        }
        catch (Exception exception) {
            // A failure in the day computation or the reset also skips the flush timer, but the
            // rest of initialize still runs.
            Log.e("live_common_bi", V_2.o(exception, new StringBuilder("init ")));
        }
        // Debug logging is decided only when loadInstance returns null for the LocationMgr class;
        // otherwise Logger.debugEnabled keeps its current value.
        if (AppSettings.loadInstance("com.ixrilin.location.LocationMgr", (String) ServiceRegistry.getAdapterManager().moduleKey) == null) {
            if (Logger.isLoggable(Logger.logLevel)) {
                Logger.debugEnabled = true;
                logVersionName("live_common", "com.ixrilin.common.lib.BuildConfig");
            }
            else {
                Logger.debugEnabled = false;
            }
        }
        ServiceRegistry.getTaskScheduler().sendDelayed(1000, 1000L);
        TaskScheduler scheduler = ServiceRegistry.getTaskScheduler();
        StartupJob startupJob = new StartupJob(25);
        // The background handler is created on first use
        if ((BackgroundHandler) scheduler.handler == null) {
            // The thread started here is kept through scheduler.handler and reused by later
            // callers.
            HandlerThread thread = ThreadUtil.startHandlerThread("BackgroundThread");
            scheduler.handler = new BackgroundHandler(thread.getLooper(), 1);
        }
        Handler backgroundHandler = (BackgroundHandler) scheduler.handler;
        if (backgroundHandler != null) {
            // StartupJob runs 1.5 seconds after initialize, on the background thread rather than
            // the main thread.
            backgroundHandler.postDelayed(startupJob, 1500L);
        }
        // Like message 1000 above, message 6100 is handled by TaskScheduler, here after 3000.
        ServiceRegistry.getTaskScheduler().sendDelayed(6100,3000);

        if (!TypeSuffixUtil.isNullOrEmptyLabel(ServiceRegistry.getRemoteConfig().getString("lib_ad_int_place_id"))) {
            this.adLoaded = true;
        }
        // getExtras returns null when the launching intent has no extras, hence the check; message
        // 6401 is scheduled only when the "google.message_id" extra is present.
        Bundle mBundle = activity.getIntent().getExtras();
        if(mBundle!=null&&mBundle.containsKey("google.message_id"))
            ServiceRegistry.getTaskScheduler().sendDelayed(6401,1*1000L);

        H_2.k.h.addObserver(new IxriLinStarActivityLifecycleObserver());
        // Treats the launching intent the same way onNewIntent treats later ones; the activity
        // reference was just set from a live activity.
        handleDeepLink(this.getActivity().getIntent());
    }

    /**
     * Posts ControllerTask kind 9 only while debug logging is on; otherwise the call does nothing.
     */
    public final void setDebugMode(boolean isDebug) {
        if (Logger.debugEnabled)
            ServiceRegistry.getTaskScheduler().post(new ControllerTask(9, this, isDebug));
    }

    /**
     * Does nothing until splashImage is assigned; GONE rather than INVISIBLE, so the hidden image
     * takes no layout space.
     */
    public final void setImageVisible(boolean visible) {
        if (this.splashImage != null) {
            if (visible) {
                Logger.debug("live_common", "Show ImageView");
                this.splashImage.setVisibility(View.VISIBLE);

                return;
            }
            Logger.debug("live_common","Close ImageView");
            this.splashImage.setVisibility(View.GONE);
        }
    }
    /**
     * Null when initialize has not run yet or the activity has been garbage-collected.
     */
    public final Activity getActivity() {
        Reference<Activity> weakreference = this.activityRef;
        if (weakreference != null) {
            return (Activity)weakreference.get();
        }
        return null;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debugParts("live_common", "OnActivityResult requestCode:", Logger.intToString(requestCode),";resultCode:", Logger.intToString(resultCode));
        LibraryInitializer adlistener;
        // Request code 99007 also reaches the live_google_play_core adapter; every result, 99007
        // included, goes to live_google_play_games.
        if(requestCode == 99007) {
            adlistener = ServiceRegistry.getAdapterManager().getAdapter("live_google_play_core");
            if (adlistener != null) {
                adlistener.onActivityResult(requestCode, resultCode, data);
            }
        }
        adlistener = ServiceRegistry.getAdapterManager().getAdapter("live_google_play_games");
        if (adlistener != null) {
            adlistener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void onDestroy() {
        // The outer try keeps failures in clearing or reporting from escaping into the activity's
        // onDestroy.
        try {
            Logger.logApp("app onDestroy");
            try {
                // An adapter that throws ends the loop, so the adapters after it are not
                // destroyed, but the map is still cleared below.
                for(Map.Entry entry : (Set<Map.Entry>) ((AdapterMap) ServiceRegistry.getAdapterManager().adapters).entrySet()) {
                    Logger.debugValue("live_common", "app onDestroy ", (String) entry.getKey());
                        ((LibraryInitializer) entry.getValue()).onDestroy();

                }
            } catch (Exception exception) {
                StringBuilder stringBuilderException = new StringBuilder();
                stringBuilderException.append("activity onDestroy ");
                stringBuilderException.append(exception.getMessage());
                Logger.logException("live_common", new Exception(stringBuilderException.toString()));
            }
            ((AdapterMap) ServiceRegistry.getAdapterManager().adapters).clear();
            ServiceRegistry.getCrashReporter().report(CrashChannel.IxriLinStarFBCrashlytics, "LogNormal", "activity service onDestroy");
        } catch (Exception e) {
            Logger.logException("live_common", e);
        }
    }

    public final void onPause() {
        StarAnalyticsTracker analyticsTracker = ServiceRegistry.getAnalyticsTracker();
        // Records when the pause began, but only once analytics has started; onResume turns this
        // into offsetMs.
        analyticsTracker.paused = true;
        if (analyticsTracker.started)
            analyticsTracker.pendingMs = System.currentTimeMillis();
        try {
            for(Map.Entry entry : (Set<Map.Entry>) ((AdapterMap) ServiceRegistry.getAdapterManager().adapters).entrySet()) {
                Logger.debugValue("live_common", "app onPause ", (String) entry.getKey());
                    ((LibraryInitializer) entry.getValue()).onPause();

            }
        } catch (Exception e) {
            Logger.logException("live_common", new Exception(V_2.o(e, new StringBuilder("Activity onPause "))));
        }
    }

    public final void onResume() {
        StarAnalyticsTracker analyticsTracker = ServiceRegistry.getAnalyticsTracker();
        if (analyticsTracker.started) {
            //resume now
            if(analyticsTracker.pendingMs>0){
                // Adds up total paused time; for example, pausing at 10000 ms and resuming at
                // 13500 ms adds 3500. pendingMs is not reset here, so each onPause has to stamp a
                // fresh time first.
                analyticsTracker.offsetMs += System.currentTimeMillis()-analyticsTracker.pendingMs;
            }
        }
        // Cleared before the adapter loop, so paused is false even if an adapter throws.
        analyticsTracker.paused = false;
        try {
            for(Map.Entry entry : (Set<Map.Entry>) ((AdapterMap) ServiceRegistry.getAdapterManager().adapters).entrySet()) {
                Logger.debugValue("live_common", "app onResume ", (String) entry.getKey());
                    ((LibraryInitializer) entry.getValue()).onResume();

            }
        } catch (Exception e) {
            Logger.logException("live_common", new Exception(V_2.o(e, new StringBuilder("Activity onResume "))));
        }
        if (this.resumed) {
            this.resumed = false;
        }
    }
}
