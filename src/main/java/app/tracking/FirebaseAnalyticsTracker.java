/*
 * Forwards ad revenue, plain events, consent-popup results and dispatched actions to Firebase
 * Analytics, with every log going through logFirebaseEvent, which writes a debug line and calls
 * Firebase only when the analytics field is set. onAdInfo builds one parameter bundle per ad and
 * logs it. It then routes the revenue either into time-type analytics configs from the shared
 * registry or into a running total kept in shared preferences. The registry's revenueTimeMode
 * field is state shared across calls and fixes that route once it is set. handleEvent maps action
 * strings onto user properties, onAdInfo or bundle events.
 */
package app.tracking;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.analytics.EventTracker;
import app.analytics2.AnalyticsRegistry;
import cmp.CMPManager;
import events.EventHandler;
import app.keys.AdEventKeys;
import app.log.AdLog;
import app.util.AppSettings;
import app.util.StringUtils;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.ixrilin.event.IxriLinStarEvent;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;
import com.ixrilin.util.IxriLinStarBundle;

import java.util.List;

/**
 * Inherits remote config syncing from RemoteConfigSync and receives dispatched actions through
 * EventHandler.
 */
public final class FirebaseAnalyticsTracker extends RemoteConfigSync implements EventHandler
{
    public static FirebaseAnalyticsTracker instance;
    /**
     * Public and not assigned in this class; while it is null every Firebase call here is skipped,
     * though debug logging still runs.
     */
    public FirebaseAnalytics analytics;

    public FirebaseAnalyticsTracker()
    {
        logVersionName("live_firebase", "com.ixrilin.firebase.core.BuildConfig");
    }

    /**
     * Expects a non-null mAdPlatform, since equals is called on it unconditionally; the optional
     * string fields are added only when non-empty.
     */
    @Override
    public final void onAdInfo(IxriLinStarAdInfo adInfo)
    {
        Bundle params = new Bundle();
        // Read once and reused by the impression and revenue events, the per-config accumulation
        // and the preference total.
        double mRevenue = adInfo.mRevenue;

        params.putDouble(FirebaseAnalytics.Param.VALUE, mRevenue);
        String currency = "USD";
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        params.putString("ad_platform",adInfo.mAdPlatform);

        if (!StringUtils.isNullOrEmpty(adInfo.adSourceName))
        {
            params.putString("ad_source", adInfo.adSourceName);
        }
        if (!StringUtils.isNullOrEmpty(adInfo.mNetWorkId))
        {
            params.putString("adNetwork", adInfo.mNetWorkId);
        }
        if (!StringUtils.isNullOrEmpty(adInfo.mFormat))
        {
            params.putString("ad_format", adInfo.mFormat);
        }
        if (!StringUtils.isNullOrEmpty(adInfo.adUnitId))
        {
            params.putString("ad_unit_name", adInfo.adUnitId);
        }

        // ad_impression is logged only for platforms other than admob
        if(!adInfo.mAdPlatform.equals("admob"))
        {
            // Both events receive the same bundle, so the revenue event carries the full ad fields
            // for every platform, admob included.
            logFirebaseEvent(params, FirebaseAnalytics.Event.AD_IMPRESSION);
        }
        logFirebaseEvent(params, AdEventKeys.AD_REVENUE_EVENT);

        {
            AnalyticsRegistry eventManager = ServiceRegistry.getAnalyticsRegistry();
            // Once revenueTimeMode is 4 or 5 it is not re-checked, so revenue time events registered
            // later do not switch the mode.
            int status = eventManager.revenueTimeMode;
            // first call: 5 when revenue time events are configured, otherwise 4
            if (status != 4 && status != 5)
            {
                // Only a null list selects mode 4; a list that exists but is empty still selects
                // 5, and then nothing is accumulated.
                List events = eventManager.getEvents(AdEventKeys.REVENUE_TIME_KEY);
                if (events == null)
                {
                    status = 4;
                    eventManager.revenueTimeMode = status;
                }
                else
                {
                    status = 5;
                    eventManager.revenueTimeMode = status;
                }
            }

            if (status == 5)
            {
                EventTracker tracker = ServiceRegistry.getEventTracker();
                List events = ServiceRegistry.getAnalyticsRegistry().getEvents(AdEventKeys.REVENUE_TIME_KEY);
                if (events != null)
                {
                    for (int i = 0; i < events.size(); i++)
                    {
                        IxriLinStarAnalyticsConfig config = (IxriLinStarAnalyticsConfig) events.get(i);
                        // Each enabled config (Status 1) with time type 103 gets the revenue added
                        // twice, with 1 and then 2 as the second argument; other configs are left
                        // untouched.
                        if (config.Status == 1 && config.IxriLinStarTimeType == 103)
                        {
                            tracker.accumulateRevenue(config, 1, mRevenue);
                            tracker.accumulateRevenue(config, 2, mRevenue);
                        }
                    }
                }
                // Mode 5 returns here, so the preference total and its threshold event are skipped
                // entirely.
                return;
            }

            // accumulate revenue until it reaches 0.01, then log it and reset
            String rev_totalspend = AdEventKeys.REVENUE_TOTAL_PREF_KEY;

            SharedPreferences pref = AppSettings.getPrefs();
            // A missing preferences object counts as a stored total of zero, and the double sum is
            // narrowed to float before the test. Example: stored 0.004 plus 0.003 gives 0.007,
            // which is saved; a following 0.005 gives 0.012, which is logged and resets the total.
            float spend = (float) ((pref != null ? pref.getFloat(rev_totalspend, 0.0f) : 0.0f) + mRevenue);
            if (spend >= 0.01)
            {
                // A fresh bundle, so the threshold event carries only value and currency, not the
                // ad fields.
                params = new Bundle();
                params.putDouble(FirebaseAnalytics.Param.VALUE, spend);
                params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                logFirebaseEvent(params, AdEventKeys.REVENUE_EVENT);

                AppSettings.putFloatPref(rev_totalspend, 0.0f);
            }
            else
            {
                AppSettings.putFloatPref(rev_totalspend, spend);
            }
        }
    }

    @Override
    public final void onEvent(String eventName)
    {
        // Logged with no parameters.
        logFirebaseEvent(null, eventName);
    }

    @Override
    public final void reset()
    {
        // Consent results are flushed only when the live_google_cmp adapter is registered;
        // otherwise they stay in preferences for a later call.
        if ((CMPManager)ServiceRegistry.getAdapterManager().getAdapter("live_google_cmp") != null)
        {
            SharedPreferences sourcePref = AppSettings.getPrefs();
            // Missing keys read as empty strings, and an empty show or status value means there is
            // nothing to log for it.
            String c_pop_source = sourcePref != null ? sourcePref.getString("cmp_pop_source", "") : "";
            SharedPreferences statusPref = AppSettings.getPrefs();
            String c_pop_status = statusPref != null ? statusPref.getString("cmp_pop_status", "") : "";
            SharedPreferences showPref = AppSettings.getPrefs();
            String c_pop_show = showPref != null ? showPref.getString("cmp_pop_show", "") : "";
            if (!StringUtils.isNullOrEmpty(c_pop_show))
            {
                Bundle params = new Bundle();
                params.putString("result", c_pop_show);
                params.putString("source", c_pop_source);
                logFirebaseEvent(params, "cmp_pop_show");
                // Clearing after logging sends each stored result once; the source key is never
                // cleared and is shared by both events.
                AppSettings.putStringPref("cmp_pop_show", "");
            }
            if (!StringUtils.isNullOrEmpty(c_pop_status))
            {
                Bundle params = new Bundle();
                params.putString("action", c_pop_status);
                params.putString("source", c_pop_source);
                logFirebaseEvent(params, "cmp_pop_status");
                AppSettings.putStringPref("cmp_pop_status", "");
            }
        }
    }

    public final void logFirebaseEvent(Bundle params, String eventName)
    {
        // The bundle is only turned into a string when debug logging is on.
        if(AdLog.enabled)
        {
            if (params != null)
            {
                AdLog.logDebugFields5("live_firebase", "logEvent 1 eventName=", eventName, "; params=", AdLog.enabled ? String.valueOf(params) : "");
            }
            else
            {
                AdLog.logDebugFields3("live_firebase", "logEvent 2 eventName=", eventName);
            }
        }

        if (analytics != null)
        {
            // While analytics is null the event is dropped here, not kept for later.
            analytics.logEvent(eventName, params);
        }
    }

     @Override
     public final void handleEvent(IxriLinStarEvent event)
     {
         String eventAction = event.mEventAction;
         // Switching on a null action string throws NullPointerException, so mEventAction must be
         // set; unknown actions fall to default and are ignored.
         switch (eventAction)
         {
             case "UserProperty":
                 String objectId = event.getString(0);
                 String aID = event.getString(1);
                 if (analytics != null)
                 {
                     // The first string is the property name and the second its value.
                     analytics.setUserProperty(objectId, aID);
                 }
                 break;

             case "LogEvent_AdInfo":
                 IxriLinStarAdInfo adInfo = (IxriLinStarAdInfo) event.getObject(0);
                 onAdInfo(adInfo);
                 break;

             case "LogEvent_NFBundle":
                 String eventName = event.getString(0);
                 IxriLinStarBundle params = (IxriLinStarBundle)event.getObject(1);
                 // A null params object logs the named event with no parameters.
                 logFirebaseEvent(params != null ? params.cloneBundle() : null, eventName);
                 break;

             default:
                 break;
         }
     }
}
