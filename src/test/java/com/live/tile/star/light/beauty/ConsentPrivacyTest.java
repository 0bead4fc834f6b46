/*
 * Exercises the consent flow and the privacy page. Each test clears the consent manager and ad
 * adapter singletons, builds AppActivity, resets the UMP consent information and the game's
 * message list, then calls InitSdk or customMethod. It checks the stored cmp_pop_status, the
 * CMPPolicy consentStatus reply and the SDKManager messages. The ump.consent system property picks
 * the form's answer (unset, given or denied) and is cleared after each test.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import app.ixrilin.applovin.MaxAdapter;
import app.util.AppSettings;
import cmp.CMPManager;
import com.google.android.ump.UserMessagingPlatform;
import com.ixrilin.jni.IxriLinStarJniService;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Consent at the SDK start and on the game's request, and the privacy and terms page. */
@RunWith(RobolectricTestRunner.class)
public class ConsentPrivacyTest {
    private AppActivity activity;

    @Before
    public void start() {
        // a fresh process: no consent manager, no ad adapter, nothing answered yet
        CMPManager.instance = null;
        MaxAdapter.instance = null;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Reset after setup so that an answer stored by an earlier test is not reused.
        UserMessagingPlatform.getConsentInformation(activity).reset();
        UnityPlayer.messages.clear();
    }

    @After
    public void outsideConsentRegions() {
        System.clearProperty("ump.consent");
    }

    @Test
    public void consentNotRequiredStartsTheAds() throws Exception {
        // Unset consent is stored as not_required and leaves consentEnabled true, the status "0"
        // and the SDK start complete.
        IxriLinStarJniService.InitSdk(1);
        GameLauncher.waitFor(200);
        assertTrue(CMPManager.instance.consentEnabled);
        assertEquals("not_required", AppSettings.getPrefs().getString("cmp_pop_status", ""));
        assertEquals("0", IxriLinStarJniService.customMethodByString("CMPPolicy", "consentStatus"));
        assertTrue(UnityPlayer.messages.contains("SDKManager OnInitSdkFinish "));
    }

    @Test
    public void consentGivenInTheForm() throws Exception {
        System.setProperty("ump.consent", "given");
        IxriLinStarJniService.InitSdk(1);
        GameLauncher.waitFor(200);
        assertEquals("obtained", AppSettings.getPrefs().getString("cmp_pop_status", ""));
        assertEquals("Obtained", IxriLinStarJniService.customMethodByString("CMPPolicy", "consentStatus"));
        // reset forgets it until the next request
        IxriLinStarJniService.customMethod("CMPPolicy", "reset");
        assertEquals("0", IxriLinStarJniService.customMethodByString("CMPPolicy", "consentStatus"));
        IxriLinStarJniService.customMethod("CMPPolicy", "request");
        GameLauncher.waitFor(100);
        assertEquals("Obtained", IxriLinStarJniService.customMethodByString("CMPPolicy", "consentStatus"));
    }

    @Test
    public void consentDeniedStillStartsAdsWithoutPersonalisation() throws Exception {
        System.setProperty("ump.consent", "denied");
        IxriLinStarJniService.InitSdk(1);
        GameLauncher.waitFor(200);
        assertEquals("denied", AppSettings.getPrefs().getString("cmp_pop_status", ""));
        // A denial turns consentEnabled off, yet the SDK still finishes starting.
        assertFalse(CMPManager.instance.consentEnabled);
        assertEquals("0", IxriLinStarJniService.customMethodByString("CMPPolicy", "consentStatus"));
        assertTrue(UnityPlayer.messages.contains("SDKManager OnInitSdkFinish "));
    }

    @Test
    public void privacyPageShowsTheConfiguredAddressAndClosesOnAccept() throws Exception {
        // Both addresses are read from configuration and point at the port
        // GameLauncher.REMOTE_CONFIG_PORT serves.
        assertEquals("http://127.0.0.1:38917/privacy", IxriLinStarJniService.customMethodByString("PrivacyPolicy", "privacy"));
        assertEquals("http://127.0.0.1:38917/terms", IxriLinStarJniService.customMethodByString("PrivacyPolicy", "subscribe"));
        IxriLinStarJniService.customMethod("PrivacyPolicy", "privacy");
        GameLauncher.waitFor(50);
        WebView page = activity.findViewById(R.id.main_webView);
        // The privacy call loads that same address into main_webView.
        assertEquals("http://127.0.0.1:38917/privacy", shadowOf(page).getLastLoadedUrl());
        View accept = activity.findViewById(R.id.btnAccept2);
        // Accepting tells the game OnPrivacyAccepted and hides the page.
        accept.performClick();
        GameLauncher.waitFor(50);
        assertTrue(UnityPlayer.messages.contains("SDKManager OnPrivacyAccepted "));
        assertFalse(page.isShown());
    }
}
