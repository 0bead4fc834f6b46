/*
 * Checks two Play Core paths: the in-app review the game requests with GotoReview, and the update
 * check made at start-up under the remote config key AppUpdate. start() writes the Firebase remote
 * config file, clears the Play Core manager singleton, builds the activity and waits past the
 * manager's delayed start. The system properties play.review and play.update choose what the Play
 * side reports, and they are cleared after each test. updateFlow reads the next started activity
 * to tell which update flow, if any, was launched.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ixrilin.google.IxriLinStarGooglePlayCoreMgr;
import com.ixrilin.jni.IxriLinStarJniService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Play Core: the in-app review the game asks for, and the app update check at start. */
@RunWith(RobolectricTestRunner.class)
public class PlayCoreTest {

    private AppActivity start() throws Exception {
        // An empty JSON config leaves every remote key unset.
        return start("{}");
    }

    /** Starts with the given Firebase console; the Play Core manager joins 3 s after the start. */
    private AppActivity start(String console) throws Exception {
        GameLauncher.useFile("firebase.remoteconfig.file", console);
        // a fresh process: no Play Core manager yet
        IxriLinStarGooglePlayCoreMgr.sInstance = null;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // 3100 ms covers the 3 s delay before the manager joins, with 100 ms to spare.
        GameLauncher.waitFor(3100);
        return activity;
    }

    @After
    public void withPlay() {
        // Both properties are cleared so that a mode set by one test does not carry into the next.
        System.clearProperty("play.review");
        System.clearProperty("play.update");
    }

    @Test
    public void theReviewCardIsShownWhenTheGameAsks() throws Exception {
        start();
        int shown = ReviewManagerFactory.shown;
        IxriLinStarJniService.customMethod("GotoReview", "");
        GameLauncher.waitFor(100);
        // The counter is static and shared across tests, so the check compares against its value
        // from before the call.
        assertEquals(shown + 1, ReviewManagerFactory.shown);
    }

    @Test
    public void withoutPlayTheStorePageOpens() throws Exception {
        System.setProperty("play.review", "unavailable");
        AppActivity activity = start();
        IxriLinStarJniService.customMethod("GotoReview", "");
        GameLauncher.waitFor(100);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.live.tile.star.light.beauty", page.getDataString());
        // Falling back to the store page also logs a play_store_opened analytics event.
        assertTrue(ServiceRegistry.getFirebaseTracker().analytics.events.contains("play_store_opened"));
    }

    /** The update type of the flow started over the activity, or -1 when none was started. */
    private static int updateFlow(AppActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // No started activity means no flow, and -1 cannot be mistaken for an AppUpdateType value.
        if (intent == null) return -1;
        assertEquals(AppUpdateManagerFactory.UPDATE_ACTION, intent.getAction());
        // The update type travels in the intent's type extra.
        return intent.getIntExtra("type", -1);
    }

    @Test
    public void aFlexibleUpdateFlowStartsWhenPlayHasANewerVersion() throws Exception {
        System.setProperty("play.update", "available");
        // AppUpdate 1 with a newer version available chooses the flexible flow.
        assertEquals(AppUpdateType.FLEXIBLE, updateFlow(start("{\"AppUpdate\":1}")));
    }

    @Test
    public void remoteMode2AsksForAnImmediateUpdate() throws Exception {
        System.setProperty("play.update", "available");
        assertEquals(AppUpdateType.IMMEDIATE, updateFlow(start("{\"AppUpdate\":2}")));
    }

    @Test
    public void remoteMode3MakesNoCheck() throws Exception {
        System.setProperty("play.update", "available");
        // Mode 3 skips the check even when a newer version is available.
        assertEquals(-1, updateFlow(start("{\"AppUpdate\":3}")));
    }

    @Test
    public void noFlowWithoutANewerVersion() throws Exception {
        // With play.update unset, no newer version is reported, so mode 1 starts nothing.
        assertEquals(-1, updateFlow(start("{\"AppUpdate\":1}")));
    }
}
