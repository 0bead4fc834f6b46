/*
 * Checks how the game's analytics calls fan out. Track calls are routed by their type field to
 * Firebase, ThinkingData or both; timed events and user properties reach TDAnalytics; counters
 * fire milestone events; FlushTask reports play time; ad revenue yields impression and threshold
 * events; logs reach Crashlytics. Before each test the registry tables, prefs and pause time are
 * cleared and initApplication and an activity setup run again. Assertions read Firebase events,
 * recorded as the name followed by the Bundle's text, and the recorded TDAnalytics calls.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.analytics.EventTracker;
import app.analytics.FlushTask;
import app.analytics2.AnalyticsRegistry;
import app.util.AppSettings;
import com.alibaba.fastjson2.JSON;
import cn.thinkingdata.analytics.TDAnalytics;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.ixrilin.jni.IxriLinStarJniService;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;
import com.singular.sdk.Singular;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics jobs: the game's events and properties, BI milestones, revenue and crash logs. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private FirebaseAnalytics firebase;

    @Before
    public void start() {
        // a fresh process: the registry holds only this start's settings
        AnalyticsRegistry registry = ServiceRegistry.getAnalyticsRegistry();
        // The registry is a process-wide singleton; clearing its tables leaves only the configs
        // loaded by the initApplication call below.
        registry.eventsByName.clear();
        registry.eventsByKey.clear();
        registry.configs.clear();
        registry.revenueTimeMode = 0;
        // prefs is null before the first start in the JVM; clearing it removes values stored by an
        // earlier test.
        if (AppSettings.prefs != null) AppSettings.prefs.edit().clear().commit();
        ServiceRegistry.getEventTracker().pausedTime = 0;
        ((MyApplication) RuntimeEnvironment.getApplication()).initApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        firebase = ServiceRegistry.getFirebaseTracker().analytics;
        // Cleared after setup so that events sent during startup are not counted.
        firebase.events.clear();
        TDAnalytics.calls.clear();
    }

    /**
     * Prefix match, so milestone names with suffixes such as completeNew24h5n count under
     * completeNew24h.
     */
    private int count(String prefix) {
        int n = 0;
        for (String e : firebase.events) if (e.startsWith(prefix)) n++;
        return n;
    }

    @Test
    public void gameEventsGoToTheChannelsOfTheirType() throws Exception {
        // Type 1 goes only to Firebase, type 2 only to ThinkingData and type 7 to both. The type
        // key is dropped from the payload, so Firebase gets "level_start Bundle[{level=12}]".
        IxriLinStarJniService.onTrack("level_start", "{\"type\":1,\"level\":12}");
        IxriLinStarJniService.onTrack("level_end", "{\"type\":2,\"win\":true}");
        IxriLinStarJniService.onTrack("shop_open", "{\"type\":7,\"from\":\"menu\"}");
        // type 5 goes to channels with no tracker in this app: logged and dropped
        IxriLinStarJniService.onTrack("tutorial", "{\"type\":5}");
        assertEquals(1, count("level_start"));
        assertTrue(firebase.events.contains("level_start Bundle[{level=12}]"));
        assertEquals(0, count("level_end"));
        assertEquals(1, count("shop_open"));
        assertEquals(0, count("tutorial"));
        assertTrue(TDAnalytics.calls.contains("track level_end {\"win\":true}"));
        assertTrue(TDAnalytics.calls.contains("track shop_open {\"from\":\"menu\"}"));
        assertFalse(TDAnalytics.calls.toString().contains("level_start"));
        assertFalse(TDAnalytics.calls.toString().contains("tutorial"));
    }

    @Test
    public void timedEventsAndUserProperties() throws Exception {
        // A timer start records timeEvent for the name field. The end sends track under that name
        // with the remaining properties plus #duration.
        IxriLinStarJniService.onTrackTimer("trackTimerStart", "{\"type\":2,\"name\":\"level_play\"}");
        IxriLinStarJniService.onTrackTimer("trackTimerEnd", "{\"type\":2,\"name\":\"level_play\",\"level\":3}");
        assertEquals("timeEvent level_play", TDAnalytics.calls.get(0));
        assertTrue(TDAnalytics.calls.get(1), TDAnalytics.calls.get(1).startsWith("track level_play {")
                && TDAnalytics.calls.get(1).contains("\"level\":3") && TDAnalytics.calls.get(1).contains("#duration"));

        IxriLinStarJniService.onUserProperty("userSet", "{\"coins\":120}");
        // The upper-case USERSETONCE still becomes userSetOnce, so the operation name is matched
        // without regard to case.
        IxriLinStarJniService.onUserProperty("USERSETONCE", "{\"first_level\":1}");
        IxriLinStarJniService.onUserProperty("userAdd", "{\"games\":1}");
        assertTrue(TDAnalytics.calls.contains("userSet {\"coins\":120}"));
        assertTrue(TDAnalytics.calls.contains("userSetOnce {\"first_level\":1}"));
        assertTrue(TDAnalytics.calls.contains("userAdd {\"games\":1}"));

        // with the registry's tracking off, user properties are not sent
        ServiceRegistry.getAnalyticsRegistry().enabled = false;
        IxriLinStarJniService.onUserProperty("userSet", "{\"coins\":7}");
        // Tracking is turned back on at once so the later property checks run with it on.
        ServiceRegistry.getAnalyticsRegistry().enabled = true;
        assertFalse(TDAnalytics.calls.contains("userSet {\"coins\":7}"));

        IxriLinStarJniService.onEventUserProperty("favourite_mode", "classic");
        // onEventUserProperty sets a Firebase user property, not a TDAnalytics one.
        assertEquals("classic", firebase.userProperties.get("favourite_mode"));
    }

    @Test
    public void levelsCompletedReachTheirMilestone() throws Exception {
        // Four completions stay below the first target; the fifth fires completeNew24h5n with
        // value 5.
        for (int i = 0; i < 4; i++) IxriLinStarJniService.onTrack("trigger", "{\"type\":1}");
        assertEquals(0, count("completeNew24h"));
        IxriLinStarJniService.onTrack("trigger", "{\"type\":1}");
        assertTrue(firebase.events.toString(), firebase.events.contains("completeNew24h5n Bundle[{value=5}]"));
        // the next target is 10: the same count no longer fires
        IxriLinStarJniService.onTrack("trigger", "{\"type\":1}");
        // After 5 the next target is 10, so a sixth completion adds no event.
        assertEquals(1, count("completeNew24h"));
    }

    @Test
    public void flushReportsPlayTimeUnlessPaused() throws Exception {
        EventTracker tracker = ServiceRegistry.getEventTracker();
        tracker.paused = true;
        // Moves the last tick back 61 minutes. A paused flush reports nothing; an unpaused one
        // reaches the 60-minute target and reports 60 × 60000 = 3600000 ms rather than the 61
        // minutes that passed.
        tracker.lastTickTime -= 61 * 60_000L;
        new FlushTask(tracker, 0).run();
        assertEquals(0, count("game_time"));
        tracker.paused = false;
        new FlushTask(tracker, 0).run();
        assertTrue(firebase.events.toString(), firebase.events.contains("game_time60m Bundle[{value=3600000}]"));

        // under BI naming, a whole-game time config with a single target is reported too
        IxriLinStarAnalyticsConfig single = JSON.parseObject("{\"IxriLinStarEventName\":\"game_time\","
                + "\"IxriLinStarTimeType\":100,\"FirebaseValue\":\"[30]\"}", IxriLinStarAnalyticsConfig.class);
        // A separate EventKey keeps this config's counters apart from the settings' game_time.
        single.EventKey = "single_game_time"; // its own counters, apart from the settings' game_time
        single.SetKeyValue();
        ServiceRegistry.getAnalyticsRegistry().getEvents("game_time").add(single);
        int biChannel = ServiceRegistry.getAnalyticsRegistry().biChannelStatus;
        // Saved and restored in finally so the BI naming cannot leak into later tests.
        ServiceRegistry.getAnalyticsRegistry().biChannelStatus = 1;
        try {
            // Another 31 minutes passes the single 30 target, which is reported as duration_30m
            // under BI naming.
            tracker.lastTickTime -= 31 * 60_000L;
            new FlushTask(tracker, 0).run();
        } finally {
            ServiceRegistry.getAnalyticsRegistry().biChannelStatus = biChannel;
        }
        assertEquals(firebase.events.toString(), 1, count("duration_30m"));
    }

    @Test
    public void adRevenueMilestonesAndHighEcpm() throws Exception {
        IxriLinStarAdInfo info = new IxriLinStarAdInfo();
        info.mAdPlatform = "AppLovin";
        info.mRevenue = 0.02;
        // onAdInfo logs ad_impression with the revenue as value, USD as currency and the platform.
        ServiceRegistry.getFirebaseTracker().onAdInfo(info);
        assertTrue(firebase.events.contains("ad_impression Bundle[{value=0.02, currency=USD, ad_platform=AppLovin}]"));
        // the total with this revenue reaches 0.01
        assertEquals(1, count("Total_Ads_Revenue_001"));

        // without revenue-time configs the plain running total fires at 0.01
        ServiceRegistry.getAnalyticsRegistry().eventsByName.remove("Total_Ads_Revenue");
        ServiceRegistry.getAnalyticsRegistry().revenueTimeMode = 0;
        info.mRevenue = 0.006;
        ServiceRegistry.getFirebaseTracker().onAdInfo(info);
        assertEquals(0, count("total_revenue_001"));
        ServiceRegistry.getFirebaseTracker().onAdInfo(info);
        assertEquals(1, count("total_revenue_001"));

        // a rewarded impression with an eCPM of 0.5 or more is its own event
        ServiceRegistry.getEventTracker().processEvent("rewarded_impression", 1, 0, 0.3);
        assertEquals(0, count("rewarded_impression"));
        ServiceRegistry.getEventTracker().processEvent("rewarded_impression", 1, 0, 0.8);
        assertEquals(1, count("rewarded_impression"));
    }

    @Test
    public void crashesAndLogsReachCrashlytics() throws Exception {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Cleared so that only this test's records are checked.
        crashlytics.records.clear();
        IxriLinStarJniService.logException(new IllegalStateException("board null"));
        // A string passed to LogExceptionStr is recorded as a java.lang.Exception with that
        // message; LogNormal becomes a plain log line.
        IxriLinStarJniService.customMethod("LogExceptionStr", "tile index out of range");
        IxriLinStarJniService.customMethod("LogNormal", "level 12 started");
        assertTrue(crashlytics.records.contains("exception java.lang.IllegalStateException: board null"));
        assertTrue(crashlytics.records.contains("exception java.lang.Exception: tile index out of range"));
        assertTrue(crashlytics.records.contains("log level 12 started"));
    }

    @Test
    public void superPropertiesAndAttribution() throws Exception {
        IxriLinStarJniService.onUserProperty("userPublic", "{\"vip\":true}");
        // userPublic properties become ThinkingData's dynamic super properties.
        assertEquals("{\"vip\":true}", String.valueOf(TDAnalytics.superPropertiesHandler.getDynamicSuperProperties()));
        Map<Object, Object> attribution = new HashMap<>();
        attribution.put("network", "Facebook");
        // AppSettings.channel is static, so it is saved and put back after the attribution
        // callback changes it to "C".
        String channel = AppSettings.channel;
        Singular.config.attributionHandler.onDeviceAttributionInfoReceived(attribution);
        assertEquals("C", AppSettings.channel);
        AppSettings.channel = channel;
        // The attribution map is also sent once as user properties.
        assertTrue(TDAnalytics.calls.toString(), TDAnalytics.calls.contains("userSetOnce {\"network\":\"Facebook\"}"));
    }
}
