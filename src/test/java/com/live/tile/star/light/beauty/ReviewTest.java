package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.play.core.appupdate.c_2;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ixrilin.google.IxriLinStarGooglePlayCoreMgr;
import com.ixrilin.jni.IxriLinStarJniService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In-app review: the game asks, Play shows its card, or the store page opens without Play. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    private AppActivity start() throws Exception {
        // a fresh process: the Play Core manager is loaded 3 s after the start
        IxriLinStarGooglePlayCoreMgr.sInstance = null;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        GameLauncher.waitFor(3100);
        return activity;
    }

    @After
    public void withPlay() {
        System.clearProperty("play.review");
    }

    @Test
    public void theReviewCardIsShownWhenTheGameAsks() throws Exception {
        start();
        int shown = ReviewManagerFactory.shown;
        IxriLinStarJniService.customMethod("GotoReview", "");
        GameLauncher.waitFor(100);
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
        assertTrue(c_2.j().analytics.events.contains("play_store_opened"));
    }
}
