/*
 * Runs app-wide start-up, ad flags and splash handling for the host activity, using singletons
 * fetched from ServiceRegistry. init must run first. It stores the activity, callback and
 * listener, works out the running-day count from the stored first-launch time and starts a
 * repeating flush timer. It then schedules delayed messages on the shared ObjectHolder, posts a
 * boot task to a background handler and registers a process lifecycle observer. handleIntent only
 * logs the parts of an intent's data URI. openLink and updateDebugMode post their work to the main
 * thread through ObjectHolder.runOnMainThread instead of running it inline.
 */
package app.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.EventTracker;
import app.analytics.FirebaseEventListener;
import app.analytics.FlushTask;
import app.callback.ActivityCallback;
import app.callback.AdLoadListener;
import app.core2.AdController;
import app.dispatch.DispatchRunnable;
import app.keys.AdEventKeys;
import app.ixrilin.MainMessageHandler;
import app.ixrilin.ObjectHolder;
import app.log.AdLog;
import app.result.StringBuilderUtils;
import app.util.AppSettings;


import app.util.BootTask;
import com.applovin.impl.DebugModeTask;
import com.ixrilin.activity.IxriLinStarActivityLifecycleObserver;
import com.ixrilin.adapter.AdapterManager;
import app.util.AppSettings;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public final class IxriLinController extends LiveActivityBase {
    /** Starts Play's update flow; its result comes back through MultiDelegate kind 4. */
    public androidx.activity.result.ActivityResultLauncher updateLauncher;
    /**
     * Splash image; while it is null, hideSplashImageAfter and setImageVisible do nothing.
     */
    public ImageView imageView;
    public View overlayView;
    /** Set when the settings name an interstitial placement. */
    public boolean adLoaded;
    /** True while an ad is on screen. */
    public boolean adShowing;
    /** Whether coming back to the front may show a splash or interstitial (ShowSplashStatus). */
    public boolean showSplashStatus;
    public AdController adController;

    // true, если прошло не меньше порога из удалённой конфигурации (по умолчанию 1000 мс)
    public static boolean reachedMinDuration(final long durationMs) {
        // The remote value is in seconds. A value of 0.0 means unset, giving a threshold of 1000
        // ms. For example, 2.5 gives 2500 ms, so durationMs = 2499 returns false and durationMs = 2500 returns true.
        // A negative remote value passes every non-negative durationMs.
        final double remoteDouble = FirebaseEventListener.getRemoteDouble(AdEventKeys.MIN_DURATION_KEY);
        // Only whether reached is zero matters: it starts non-zero and is cleared when durationMs
        // falls below the threshold.
        long reached = 1000L;
        long thresholdMs;
        if (remoteDouble != 0.0) {
            // The cast truncates toward zero, so a remote value of 1.0005 seconds gives a
            // threshold of 1000 ms, not 1001.
            thresholdMs = (long) (remoteDouble * 1000.0);
        } else {
            thresholdMs = 1000L;
        }
        if (durationMs < thresholdMs) {
            reached = 0L;
        }
        return reached != 0L;
    }

    public final void hideSplashImageAfter(final long delayMs) {
        // Message 1003 is sent after delayMs only while the splash image is shown.
        if (this.imageView != null && this.imageView.getVisibility() == View.VISIBLE) {
            com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().sendDelayed(1003, delayMs);
        }
    }

    /**
     * Logs the scheme, host, path, query and the "param" query value of the data URI, and does
     * nothing else with them. Intents with no scheme or no data are skipped. Any exception is
     * logged rather than thrown, such as the UnsupportedOperationException that
     * Uri.getQueryParameter raises for a non-hierarchical URI like mailto:.
     */
    public final void handleIntent(final Intent intent) {
        try {
            AdLog.logDebugWithTag("live_common", " handleIntent: ");
            if (intent.getScheme() != null) {
                final Uri data = intent.getData();
                if (data != null) {
                    final String scheme = data.getScheme();
                    final String host = data.getHost();
                    final String path = data.getPath();
                    final String query = data.getQuery();
                    final String queryParameter = data.getQueryParameter("param");
                    AdLog.logDebugFields3("live_common", "scheme: ", scheme);
                    AdLog.logDebugFields3("live_common", "host: ", host);
                    AdLog.logDebugFields3("live_common", "path: ", path);
                    AdLog.logDebugFields3("live_common", "queryString: ", query);
                    AdLog.logDebugFields3("live_common", "queryParameter: ", queryParameter);
                }
            }
        } catch (Exception ex) {
            AdLog.logException(ex, "live_common");
        }
    }

    // === Инициализация ===
    public final void init(final Activity activity, final ActivityCallback adConfig, final AdLoadListener adManager) {
        // The activity is held through a WeakReference, so this controller alone does not keep it
        // from being garbage collected.
        this.activityRef = new WeakReference<Activity>(activity);
        this.adConfig = adConfig;
        this.adManager = adManager;

        final AdapterManager adapterManager = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager();
        this.getActivity();
        adapterManager.getClass();

        final EventTracker tracker = com.google.android.play.core.appupdate.ServiceRegistry.getEventTracker();
        tracker.getClass();
        try {
            final long firstLaunchTime = AppSettings.getLongPref(AdEventKeys.FIRST_LAUNCH_TIME);
            final long currentTimeMillis = System.currentTimeMillis();
            long runningDays;
            // longVal counts whole 24-hour periods since first launch. For example, first launch
            // at 22:00 on the 1st and now 08:00 on the 2nd gives longVal 0, and the anchor instant
            // is 22:00 on the 1st.
            long longVal = (currentTimeMillis - firstLaunchTime) / 86400000L;
            long runningDaysTemp =  longVal + 1L;
            final Date time = new Date(longVal * 86400000L + firstLaunchTime);
            Calendar instance = Calendar.getInstance();
            instance.setTime(time);
            final int value = instance.get(Calendar.DAY_OF_MONTH);
            instance.setTime(new Date(currentTimeMillis));
            // The day-of-month check runs in the device's default time zone. In the example the
            // anchor is day 1 and now is day 2, so runningDays is longVal + 2 = 2. At 23:00 on the
            // 1st both are day 1, giving 1.
            if (value == instance.get(Calendar.DAY_OF_MONTH)) {
                runningDays = runningDaysTemp;
            }
            else {
                runningDays = longVal + 2L;
            }
            tracker.runningDays = runningDays;
            final String formatLong = AdLog.formatLong(runningDays);

            AdLog.logDebugFields11("live_common_bi",
                    "running_days=", formatLong, ",",
                    AdEventKeys.FIRST_LAUNCH_TIME, "=", AdLog.enabled ? Long.toString(firstLaunchTime) : "", "", "", "", "");
            // This block runs only when the count differs from the stored one. It stores the new
            // value, sends the running-days event, resets the daily flag and clears the analytics
            // configs, so these happen once per change of the count and not on every launch.
            if (tracker.runningDays != AppSettings.getLongPref(AdEventKeys.RUNNING_DAYS).longValue()) {
                AppSettings.putLongPref(AdEventKeys.RUNNING_DAYS, tracker.runningDays);
                tracker.processEvent(AdEventKeys.RUNNING_DAYS_EVENT, tracker.runningDays, 0L, 0.0);
                final SharedPreferences preferences = AppSettings.getPrefs();
                if (preferences != null) {
                    final SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean(AdEventKeys.DAILY_FLAG, false);
                    edit.apply();
                }
                com.google.android.play.core.appupdate.ServiceRegistry.getAnalyticsRegistry().clearConfigs();
            }
            // === Периодическая задача: через 1 с, затем каждые 5 с ===
            tracker.timerStarted = true;
            // FlushTask runs on the Timer's own background thread, first after 1000 ms and then
            // every 5000 ms; a new Timer is created on each call to init.
            final FlushTask obj = new FlushTask(tracker, 0);
            new Timer().schedule(obj, 1000L, 5000L);
        } catch (Exception ex) {
            // A failure anywhere in the running-days block skips the timer start, but init still
            // goes on to the steps below; the error is only logged under live_common_bi.
            String s = com.applovin.mediation.adapters.ExceptionText.appendMessage(ex, new StringBuilder("init "));
            Log.e("live_common_bi", s);
        }
        // === Проверяем наличие LocationMgr ===
        final AdapterManager manager = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager();
        // When LocationMgr cannot be loaded (null), AdLog.enabled follows whether the show tag is
        // enabled. When it loads, the flag is left as it was.
        final Object locationMgr = AppSettings.loadInstance("com.ixrilin.location.LocationMgr", manager.instanceMethodName);
        if (locationMgr == null) {
            if (AdLog.isLogTagEnabled(AdLog.showTag)) {
                AdLog.enabled = true;
                logVersionName("live_common", "com.ixrilin.common.lib.BuildConfig");
            } else {
                AdLog.enabled = false;
            }
        }
        // === Отложенные задачи ===


        // через 1 сек
        com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().sendDelayed(1000, 1000L);
        // The background handler is created on ObjectHolder.secondary the first time and reused
        // after that. bootTask runs on it after 1500 ms, between message 1000 at 1 s and message
        // 6100 at 3 s.
        final ObjectHolder holder = com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder();
        final BootTask bootTask = new BootTask(0);
        if ((Handler) holder.secondary == null) {
            final HandlerThread thread = StringBuilderUtils.createHandlerThread("BackgroundThread");
            holder.secondary = new MainMessageHandler(thread.getLooper(), 1);
        }
        final Handler handler = (Handler) holder.secondary;
        if (handler != null) {
            handler.postDelayed(bootTask, 1500L);
        }
        // через 3 секунды
        com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().sendDelayed(6100, 3000L);

        // проверяем реклама включен
        final String interstitialPlaceId = com.google.android.play.core.appupdate.ServiceRegistry.getRemoteConfig().getString("lib_ad_int_place_id");
        // init only ever sets adLoaded to true, so an empty or missing placement id leaves any
        // earlier value unchanged.
        if (!app.util.StringUtils.isNullOrEmptyText(interstitialPlaceId)) {
            adLoaded = true;
        }

// проверяем fcm
        final BaseBundle extras = activity.getIntent().getExtras();
        // The google.message_id extra is present when the activity was started from a Firebase
        // Cloud Messaging notification; only then is message 6401 sent after 1 s.
        if (extras != null && extras.containsKey("google.message_id"))
            com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().sendDelayed(6401, 1000L);

// Регистрируем наблюдатель жизненного цикла
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new IxriLinStarActivityLifecycleObserver());

        // Only the launch intent is handled here; intents delivered later reach handleIntent
        // through onNewIntent in MainActivityBase.
        handleIntent(this.getActivity().getIntent());
    }

    // === Обновление режима отладки ===
    public final void updateDebugMode(final boolean enabled) {
        // Does nothing unless AdLog.enabled is true; in that case DebugModeTask, built with mode
        // 5, is run on the main thread.
        if (AdLog.enabled) {
            com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().runOnMainThread(new DebugModeTask(this, enabled, 5));
        }
    }

    // === Управление изображением ===
    public final void setImageVisible(final boolean visible) {
        // GONE removes the image from layout as well as hiding it, unlike INVISIBLE; with no
        // imageView the call is a no-op.
        if (this.imageView != null) {
            if (visible) {
                AdLog.logDebugWithTag("live_common", "Show ImageView");
                this.imageView.setVisibility(View.VISIBLE);
            } else {
                AdLog.logDebugWithTag("live_common", "Close ImageView");
                this.imageView.setVisibility(View.GONE);
            }
        }
    }

    // === Открытие ссылки ===
    public final void openLink(final String s) {
        // If runOnMainThread defers the runnable, exceptions raised while it later runs do not
        // pass through this catch.
        try {
            // openingExternalPage is set before posting and is cleared here only if
            // ActivityNotFoundException escapes this call.
            openingExternalPage = true;
            // запуск в основном потоке
            com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().runOnMainThread(new DispatchRunnable(11, this, s));
        } catch (ActivityNotFoundException ex) {
            openingExternalPage = false;
            AdLog.logException(ex, "live_common");
        }
    }



}
