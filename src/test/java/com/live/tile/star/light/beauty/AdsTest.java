/*
 * Drives the ad paths end to end under Robolectric. Each test resets process-wide state, writes a
 * Remote Config console to a temp file, builds AppActivity and calls InitSdk as the game would. It
 * then calls the JNI entry points (showAd, checkAd, closeAd, ShowConfigAd, CheckConfigAd,
 * customMethod) and checks views, the strings gathered in UnityPlayer.messages and the recorded
 * Firebase events. Timing rests on GameLauncher.waitFor, which sleeps and advances the main looper
 * in 50 ms steps so that both background threads and posted work move on. The system properties
 * max.nofill and max.revenue shape loading and reported revenue, and are cleared after each test.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import app.util.AppSettings;

import app.ixrilin.applovin.MaxAdapter;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrilin.ad.IxriLinStarAdManager;
import com.ixrilin.ad.base.IxriLinStarAdInterface;
import com.ixrilin.jni.IxriLinStarJniService;
import com.live.service.JniService;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad jobs, from the game's JNI call to what the game hears back. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Kept so tests can pause, resume or background the same activity that start built.
     */
    private ActivityController<AppActivity> controller;

    /** Starts the app with the given Remote Config console, then the SDK as the game does. */
    private AppActivity start(String console) throws Exception {
        // Points firebase.remoteconfig.file at a fresh temp file holding exactly console. This is
        // done first so everything started below runs against this test's console rather than the
        // previous one.
        GameLauncher.useFile("firebase.remoteconfig.file", console);
        // a fresh process: no ad adapter yet, and a new user
        MaxAdapter.instance = null;
        reset(ServiceRegistry.getAdManager(), IxriLinStarAdManager.class, "mAdBase", null);
        // The owner is null because isNewUser is static; mAdBase above needs the manager instance
        // as its owner.
        reset(null, IxriLinStarAdInterface.class, "isNewUser", true);
        // Clears a show flag an earlier test may have left set, so it does not carry over into
        // this start.
        ServiceRegistry.getController().adShowing = false;
        // setup() takes the activity through create, start and resume, as a launch does.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Cleared after the activity exists and before InitSdk, so assertions see only this test's
        // SDK start and what follows it.
        UnityPlayer.messages.clear();
        IxriLinStarJniService.InitSdk(1);
        // 2.5 s of combined sleep and looper time lets consent, initialization and the first loads
        // complete; the checkAd assertions made straight after start depend on this.
        GameLauncher.waitFor(2500);
        return controller.get();
    }

    /**
     * Sets a field that may be private by reflection. For instance fields owner must be the
     * object; for static ones it must be null, because Field.set throws NullPointerException on a
     * null owner for an instance field.
     */
    private static void reset(Object owner, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * The default console: NewUserTime 0, so no new-user hold, and InterstitialCd 30, the cooldown
     * that interstitialShowsThenWaitsForItsCooldown relies on.
     */
    private static final String OPEN = "{\"NewUserTime\":0,\"InterstitialCd\":30}";

    @After
    public void clear() {
        // System properties are JVM-wide, so a nofill or revenue setting would leak into the next
        // test without this.
        System.clearProperty("max.nofill");
        System.clearProperty("max.revenue");
    }

    @Test
    public void adsStartAfterConsentAndUnitsLoad() throws Exception {
        start(OPEN);
        // Messages have the form "SDKManager <method> <payload>"; these two carry an empty
        // payload, hence the trailing space.
        assertTrue(UnityPlayer.messages.contains("SDKManager OnInitStartSdk "));
        assertTrue(UnityPlayer.messages.contains("SDKManager OnInitSdkFinish "));
        assertTrue(IxriLinStarJniService.checkAd(4, "level_end"));
        // JniService answers the same check as IxriLinStarJniService for type 4.
        assertTrue(JniService.checkAd(4, "level_end"));
        // the top banner has AutoInit 0 and never loaded
        assertFalse(IxriLinStarJniService.checkAd(1, "level_end"));
    }

    @Test
    public void bannerShowsHidesAndComesBackAfterPause() throws Exception {
        AppActivity activity = start(OPEN);
        View bottom = activity.findViewById(R.id.banner_ad_container);
        // waitFor(100) after each step gives the posted view changes time to run before the
        // visibility is read.
        IxriLinStarJniService.showAd(2, "level_end");
        GameLauncher.waitFor(100);
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // Pausing hides the bottom container and resuming shows it again while the banner is still
        // requested; only closeAd(2) below leaves it hidden.
        controller.pause();
        GameLauncher.waitFor(100);
        assertEquals(View.GONE, bottom.getVisibility());
        controller.resume();
        GameLauncher.waitFor(100);
        assertEquals(View.VISIBLE, bottom.getVisibility());

        IxriLinStarJniService.closeAd(2);
        GameLauncher.waitFor(100);
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void rewardedAdRewardsAndPaysRevenue() throws Exception {
        // Set before start so the value is in place for the loads that start triggers.
        System.setProperty("max.revenue", "0.25");
        start(OPEN);
        IxriLinStarJniService.showAd(4, "level_end");
        // 1.5 s lets the show, reward, impression and revenue callbacks all arrive.
        GameLauncher.waitFor(1500);
        String reward = GameLauncher.lastMessage("OnVideoAdReward");
        // Status 1 with mType 4 is a granted reward; the message itself is the failure text.
        assertTrue(reward, reward.contains("\"mStatus\":1") && reward.contains("\"mType\":4"));
        assertTrue(GameLauncher.lastMessage("OnAdImpressionListen").contains("\"mStatus\":18"));
        assertTrue(GameLauncher.lastMessage("OnAdRevenueListen").contains("\"mRevenue\":0.25"));
        FirebaseAnalytics analytics = ServiceRegistry.getFirebaseTracker().analytics;
        boolean impression = false;
        // Looks for an ad_impression event carrying value=0.25, so the revenue has reached
        // Firebase as well as the game.
        for (String e : analytics.events) impression |= e.startsWith("ad_impression") && e.contains("value=0.25");
        assertTrue(analytics.events.toString(), impression);
    }

    @Test
    public void rewardedAdNotLoadedTellsTheGame2() throws Exception {
        // A comma-separated list of unit names; both names are listed so that neither rewarded
        // unit loads.
        System.setProperty("max.nofill", "rewarded_unit,rewarded_unit_2");
        start(OPEN);
        assertFalse(IxriLinStarJniService.checkAd(4, "level_end"));
        IxriLinStarJniService.showAd(4, "level_end");
        GameLauncher.waitFor(100);
        // A show with nothing loaded reaches the game as OnVideoAdReward with status 2.
        assertTrue(GameLauncher.lastMessage("OnVideoAdReward").contains("\"mStatus\":2"));
    }

    @Test
    public void interstitialRefusedForNewUsers() throws Exception {
        // A large NewUserTime with cooldown 0 isolates the new-user rule: the cooldown cannot be
        // why the place is refused.
        start("{\"NewUserTime\":86400,\"InterstitialCd\":0}");
        assertFalse(IxriLinStarJniService.CheckConfigAd("{\"mType\":3,\"mCpPlaceId\":\"resume_interstitial\"}"));
        IxriLinStarJniService.ShowConfigAd("{\"mType\":3,\"mCpPlaceId\":\"resume_interstitial\"}");
        GameLauncher.waitFor(100);
        // The refusal reaches the game through OnVideoAdReward status 2, even though the place is
        // type 3.
        assertTrue(GameLauncher.lastMessage("OnVideoAdReward").contains("\"mStatus\":2"));
    }

    @Test
    public void interstitialShowsThenWaitsForItsCooldown() throws Exception {
        start(OPEN);
        String place = "{\"mType\":3,\"mCpPlaceId\":\"resume_interstitial\"}";
        IxriLinStarJniService.ShowConfigAd(place);
        GameLauncher.waitFor(1500);
        assertTrue(GameLauncher.lastMessage("OnAdStatusListen").contains("\"mStatus\":1"));
        // After 1.5 s plus 3 s (4.5 s in all) the ad has closed and reloaded, but that is still
        // far under InterstitialCd 30, so the place stays refused.
        GameLauncher.waitFor(3000);
        // closed and reloaded, but inside the 30 s cooldown
        assertFalse(IxriLinStarJniService.CheckConfigAd(place));
    }

    @Test
    public void remoteLimitsOfAPlacement() throws Exception {
        // Placements are keyed "<place>_AdObject". double_reward allows one show (Total 1, no
        // CdTime or ProtectionTime). closed differs by Status 0, and later by ProtectionTime 600;
        // both are expected to be refused.
        start("{\"NewUserTime\":0,\"InterstitialCd\":0,"
                + "\"double_reward_AdObject\":{\"CpPlaceId\":\"double_reward\",\"AdType\":4,\"AdIdx\":\"2\",\"Total\":1,\"CdTime\":0,\"ProtectionTime\":0,\"Status\":1},"
                + "\"closed_AdObject\":{\"CpPlaceId\":\"closed\",\"AdType\":4,\"AdIdx\":\"1\",\"Total\":9999,\"Status\":0},"
                + "\"later_AdObject\":{\"CpPlaceId\":\"later\",\"AdType\":4,\"AdIdx\":\"1\",\"Total\":9999,\"ProtectionTime\":600,\"Status\":1}}");
        String place = "{\"mType\":4,\"mCpPlaceId\":\"double_reward\"}";
        assertTrue(IxriLinStarJniService.CheckConfigAd(place));
        assertFalse(IxriLinStarJniService.CheckConfigAd("{\"mType\":4,\"mCpPlaceId\":\"closed\"}"));
        assertFalse(IxriLinStarJniService.CheckConfigAd("{\"mType\":4,\"mCpPlaceId\":\"later\"}"));
        IxriLinStarJniService.ShowConfigAd(place);
        // 4 s covers the show, the close and the reload of the unit.
        GameLauncher.waitFor(4000);
        // Total 1 is used up, though the unit has loaded again
        assertTrue(IxriLinStarJniService.checkAd(4, "level_end"));
        // The unit check by type passes but the place check fails, so the refusal comes from the
        // placement's used-up Total, not from the unit.
        assertFalse(IxriLinStarJniService.CheckConfigAd(place));
    }

    @Test
    public void nativeAdShownAtItsPlaceThenClosed() throws Exception {
        AppActivity activity = start(OPEN);
        ViewGroup container = activity.findViewById(R.id.banner);
        // The two extra ints place the native container; the assertions below expect x 40 and y
        // 60.
        IxriLinStarJniService.showAd(5, "level_end", 40, 60);
        GameLauncher.waitFor(100);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(40f, container.getX(), 0f);
        assertEquals(60f, container.getY(), 0f);
        // Exactly one view is inflated into the container, and it must hold the title text view.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).findViewById(R.id.title_text_view) != null);
        IxriLinStarJniService.closeAd(5);
        GameLauncher.waitFor(100);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void nativeBannerInTheBottomStrip() throws Exception {
        AppActivity activity = start(OPEN);
        ViewGroup strip = activity.findViewById(R.id.banner_ad_container1);
        // Type 8 makes the outer bottom container visible and appends a MaxNativeAdView as the
        // last child of the inner strip.
        IxriLinStarJniService.showAd(8, "level_end");
        GameLauncher.waitFor(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_ad_container).getVisibility());
        assertTrue(strip.getChildAt(strip.getChildCount() - 1) instanceof MaxNativeAdView);
        IxriLinStarJniService.closeAd(8);
        GameLauncher.waitFor(100);
        assertEquals(View.GONE, activity.findViewById(R.id.banner_ad_container).getVisibility());
    }

    @Test
    public void preloadLoadsTheUnit() throws Exception {
        // With nothing filled at start, the later check proves the load comes from onLoadAd and
        // not from startup.
        System.setProperty("max.nofill", "rewarded_unit");
        start(OPEN);
        assertFalse(JniService.checkAd(4, "level_end"));
        System.clearProperty("max.nofill");
        // Clearing the property first lets this explicit load fill within the 100 ms wait.
        JniService.onLoadAd(4, "level_end");
        GameLauncher.waitFor(100);
        assertTrue(JniService.checkAd(4, "level_end"));
    }

    /** The player leaves for ms and comes back. */
    private void background(long ms) throws Exception {
        // Pauses and stops, lets ms pass, then restarts and resumes; the extra 100 ms lets the
        // come-back work run.
        GameLauncher.background(controller, ms);
        GameLauncher.waitFor(100);
    }

    private static int shows(String format) {
        int n = 0;
        // Counts impression messages whose payload has "mType" equal to format, passed as text
        // such as "7".
        for (String m : UnityPlayer.messages) if (m.startsWith("SDKManager OnAdImpressionListen") && m.contains("\"mType\":" + format)) n++;
        return n;
    }

    @Test
    public void comingBackShowsTheAppOpenAdAfterTheInterval() throws Exception {
        // SplashInterval 2 sits between the two trips: 1000 ms away gives no type 7 impression,
        // and 2500 ms away gives exactly one.
        start("{\"NewUserTime\":0,\"InterstitialCd\":0,\"SplashInterval\":2}");
        // Turns on the come-back splash path that these three tests exercise.
        IxriLinStarJniService.customMethod("ShowSplashStatus", "true");
        background(1000);
        assertTrue(UnityPlayer.messages.contains("SDKManager EnterForeground "));
        assertEquals(0, shows("7"));
        background(2500);
        assertEquals(1, shows("7"));
    }

    @Test
    public void comingBackWithAdsRemovedShowsNothing() throws Exception {
        start(OPEN);
        IxriLinStarJniService.customMethod("ShowSplashStatus", "true");
        // commit() writes the AdBlocking flag synchronously before leaving; it is removed
        // afterwards so it cannot persist into later tests.
        AppSettings.getPrefs().edit().putBoolean("AdBlocking", true).commit();
        background(1500);
        AppSettings.getPrefs().edit().remove("AdBlocking").commit();
        assertEquals(0, shows("7"));
    }

    @Test
    public void comingBackWithoutOpenSplashShowsTheImageThenAnInterstitial() throws Exception {
        AppActivity activity = start(OPEN);
        // Overrides lib_ad_open_splash in the in-memory config after start, sending the come-back
        // to the image-then-interstitial path.
        ServiceRegistry.getRemoteConfig().config.put("lib_ad_open_splash", "false");
        IxriLinStarJniService.customMethod("ShowSplashStatus", "true");
        // Called directly rather than through background() so the image is checked before any
        // extra wait.
        GameLauncher.background(controller, 1500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView).getVisibility());
        GameLauncher.waitFor(1500);
        // the graphic interstitial unit (AutoInit 0) never loaded: the game hears 2 and the image goes
        String reward = GameLauncher.lastMessage("OnVideoAdReward");
        // mType 14 with status 2 is the failed interstitial show that follows the image.
        assertTrue(reward, reward.contains("\"mType\":14") && reward.contains("\"mStatus\":2"));
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
        assertEquals(0, shows("7"));
    }

    @Test
    public void inspectorButtonOpensTheMediationDebugger() throws Exception {
        AppActivity activity = start(OPEN);
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        int before = sdk.debuggerShown;
        // the user can see the button and click it
        shadowOf(activity.<View>findViewById(R.id.ad_inspector)).checkedPerformClick();
        GameLauncher.waitFor(50);
        // debuggerShown counts debugger openings; one click must add exactly one.
        assertEquals(before + 1, sdk.debuggerShown);
    }
}
