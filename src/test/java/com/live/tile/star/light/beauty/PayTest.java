/*
 * Exercises purchases from the game's call to the reported result. A JSON catalog set as the
 * BillingClient catalog property defines what the test store sells. start() resets the billing
 * singletons, rebuilds the activity and re-runs InitSdk, and each test then calls toPay or
 * customMethod and reads the resulting OnPaymentReturn or OnSubscriptions message.
 * BillingClient.store decides the outcome: when it is null a purchase stays unpaid, while
 * paidStore installs a function that returns a purchased Purchase for whatever product is
 * requested. GameLauncher.waitFor gives the asynchronous billing callbacks time to arrive before
 * any assertion.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.AppSettings;
import billing.PayManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.jni.IxriLinStarJniService;
import com.unity3d.player.UnityPlayer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Purchases, from the game's call through PayManager to the Play Billing stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void start() throws Exception {
        // Two products: an inapp pack at 990000 micros and a subscription at 2990000 micros, which
        // divide by one million to 0.99 and 2.99.
        GameLauncher.useFile(BillingClient.CATALOG_PROPERTY, "{\"coins_pack_small\":{\"type\":\"inapp\",\"price\":\"$0.99\",\"micros\":990000,\"currency\":\"USD\"},"
                + "\"vip_monthly\":{\"type\":\"subs\",\"price\":\"$2.99\",\"micros\":2990000,\"currency\":\"USD\"}}");
        // a fresh process: no billing manager yet
        PayManager.instance = null;
        // Static state outlives each test in one JVM, so both references are cleared and InitSdk
        // below starts billing afresh.
        ServiceRegistry.getAdapterManager().paymentChannel = null;
        Robolectric.buildActivity(AppActivity.class).setup();
        UnityPlayer.messages.clear();
        // InitSdk runs after the message list is cleared, so the product lists it sends are the
        // first messages each test sees.
        IxriLinStarJniService.InitSdk(1);
        // 300 ms lets the billing connection and the product queries finish.
        GameLauncher.waitFor(300);
    }

    @After
    public void unpaid() {
        // Resetting the store means every test that does not call paidStore runs against a store
        // where nothing gets paid.
        BillingClient.store = null;
    }

    /** The test's store sells every product: Play reports it bought. */
    private static void paidStore() {
        BillingClient.store = details -> {
            try {
                // purchaseState 0 is PURCHASED, and the order id has the GPA. prefix with digit
                // groups of four, four, four and five that the purchase handler requires for
                // status 1. The token embeds the product id, giving each product its own token.
                return new Purchase("{\"orderId\":\"GPA.1234-5678-9012-34567\",\"productId\":\"" + details.getProductId()
                        + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-"
                        + details.getProductId() + "\",\"quantity\":1,\"acknowledged\":false}", "signature");
            } catch (Exception e) {
                // The lambda cannot throw the checked exception the Purchase constructor declares,
                // so it is wrapped.
                throw new IllegalStateException(e);
            }
        };
    }

    @Test
    public void billingConnectsAndListsTheConfiguredProducts() {
        String lists = UnityPlayer.messages.toString();
        // Product lists arrive as JSON with m-prefixed field names, so the whole message list is
        // searched as a single string.
        assertTrue(lists, lists.contains("\"mProductId\":\"coins_pack_small\"") && lists.contains("\"mPrice\":\"$0.99\""));
        assertTrue(lists, lists.contains("\"mProductId\":\"vip_monthly\""));
        // "Pay" names coins_pack_large too, but the store does not sell it
        assertFalse(lists, lists.contains("coins_pack_large"));
    }

    @Test
    public void anUnpaidPurchaseIsReportedFailed() throws Exception {
        // Pay id 1 maps to coins_pack_small; with no paid store the result carries status 2.
        IxriLinStarJniService.toPay(1, 0);
        GameLauncher.waitFor(100);
        String result = GameLauncher.lastMessage("OnPaymentReturn");
        assertTrue(result, result.contains("\"mProductId\":\"coins_pack_small\"") && result.contains("\"mStatus\":2"));
    }

    @Test
    public void unknownPayIdStartsNoPurchase() throws Exception {
        IxriLinStarJniService.toPay(9, 0);
        GameLauncher.waitFor(100);
        // Pay id 9 names no product, so no OnPaymentReturn is ever sent and lastMessage returns
        // null.
        assertEquals(null, GameLauncher.lastMessage("OnPaymentReturn"));
    }

    @Test
    public void aPaidPurchaseIsConsumedAndReportedPaid() throws Exception {
        paidStore();
        IxriLinStarJniService.toPay(1, 0);
        GameLauncher.waitFor(200);
        String result = GameLauncher.lastMessage("OnPaymentReturn");
        // Status 1 is the paid result for the inapp product.
        assertTrue(result, result.contains("\"mProductId\":\"coins_pack_small\"") && result.contains("\"mStatus\":1"));
    }

    @Test
    public void subscriptionsAreReportedToTheGame() throws Exception {
        paidStore();
        IxriLinStarJniService.toPay(3, 0);
        GameLauncher.waitFor(200);
        // Querying subscriptions after the purchase fills what checkSubs reports, and the extra
        // wait lets that query's callback land first.
        PayManager.instance.queryPurchases(BillingClient.ProductType.SUBS);
        GameLauncher.waitFor(100);
        IxriLinStarJniService.customMethod("checkSubs", "");
        String subs = GameLauncher.lastMessage("OnSubscriptions");
        // String.valueOf keeps the failure message readable when no OnSubscriptions message
        // arrived.
        assertTrue(String.valueOf(subs), subs != null && subs.contains("\"mProductId\":\"vip_monthly\"") && subs.contains("\"mStatus\":1"));
    }

    @Test
    public void removingAdsStoresTheFlag() throws Exception {
        IxriLinStarJniService.customMethod("AdBlocking", "true");
        // AdBlocking stores its boolean argument in shared preferences. Each read uses the
        // opposite default, so a missing key would fail the check.
        assertTrue(AppSettings.getPrefs().getBoolean("AdBlocking", false));
        IxriLinStarJniService.customMethod("AdBlocking", "false");
        assertFalse(AppSettings.getPrefs().getBoolean("AdBlocking", true));
    }
}
