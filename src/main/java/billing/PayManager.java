/*
 * Manages Google Play purchases for the game: initActivity turns the remote "Pay" config into pay
 * data keyed both by pay ID and by product ID, then builds and connects the BillingClient.
 * handlePayId maps a game pay ID to its product ID and posts a BillingTask to the main thread;
 * that task sets pendingProductId, which reportPurchaseResult reads and clears when a purchase
 * fails. Subscription purchases are cached in subscriptions and sent to Unity by
 * reportSubscriptions, which asks queryPurchases for a fresh list when nothing is cached. The
 * connecting flag keeps startConnection from opening a second connection while one is in progress.
 */
package billing;

import ai.AppScope;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixrilin.pay.IxriLinStarPayData;
import com.ixrilin.pay.IxriLinStarPayList;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import app.ads.AcknowledgeCallback;
import app.ads.EventListener;
import app.ads.ListenerBridge;
import app.log.AdLog;
import app.util.ActivityStack;
import app.util.StringUtils;
import app.keys.AdEventKeys;
import config.ConfigKeys;

public final class PayManager extends PayHandlerBase {
    public JSONObject payConfig;
    public BillingClient billingClient;
    /**
     * Keys are the config's pay IDs as strings, such as "12", matching handlePayId, which turns
     * its int into a key with id + "".
     */
    public final HashMap payDataById = new HashMap();
    /**
     * Same entries keyed by Play product ID; if two pay IDs share a product ID, the later one in
     * config order replaces the earlier.
     */
    public final HashMap payDataByProductId = new HashMap();
    /**
     * Read by BillingTask by product ID to build the purchase flow; a missing entry makes the
     * purchase fail.
     */
    public final HashMap productDetailsById = new HashMap();
    /**
     * Product being bought, set by BillingTask before launch and cleared by reportPurchaseResult;
     * empty means no purchase is pending.
     */
    public String pendingProductId = "";
    public boolean launchPending = false;
    public final boolean logEnabled = true;
    public static PayManager instance;
    public final String sdkVersion = "7.1.1";
    public int retryCount = 0;
    public final int maxRetries = 6;
    /**
     * Set by startConnection while a connection is being opened; initActivity resets it to false
     * so a fresh init can connect again.
     */
    public boolean connecting;
    public AppScope listener;
    public boolean subscriptionsQueried;
    public List subscriptions = null;
    /** Where the game started the purchase, for the purchase event. */
    public String paySource = "";
    /** Purchases that are not consumed are acknowledged. */
    public boolean autoAcknowledge = true;

    public PayManager() {
        logVersionName("live_google_pay", "com.ixrilin.pay.BuildConfig");
    }

    /**
     * Rebuilds both pay-data maps on each call, then connects. A missing remote config keeps the
     * previous payConfig, and with none at all the maps stay empty, so later queries and purchases
     * find no products.
     */
    @Override
    public final void initActivity() {
        if (com.google.android.play.core.appupdate.ServiceRegistry.getRemoteConfig().config != null) {
            JSONObject config = com.google.android.play.core.appupdate.ServiceRegistry.getRemoteConfig().config.getJSONObject("Pay");
            this.payConfig = config;
        } else {
            Log.e("live_google_pay", "pay config is null");
        }
        this.payDataById.clear();
        this.payDataByProductId.clear();

        if (this.payConfig == null) {
            Log.e("live_google_pay", "Pay config Parse error!");
        } else {
            Iterator iterator = this.payConfig.keySet().iterator();

            while (iterator.hasNext()) {
                String id = (String) iterator.next();
                JSONObject payData = this.payConfig.getJSONObject(id);

                if (AdLog.enabled) {
                    AdLog.logDebugFields3("live_google_pay", "SKU configuration：", JSON.toJSONString(payData));
                }

                IxriLinStarPayData newData = new IxriLinStarPayData();
                // Config keys must be decimal integers; a non-numeric key throws
                // NumberFormatException and leaves the maps partly filled.
                newData.mPayId = Integer.parseInt(id);
                newData.mType = payData.getIntValue("Type");

                // Types 1 and 3 are one-time products, everything else is a subscription
                int payType = 1;
                // For example, Type 3 gives pay type 1 and is queried by BillingTask as a one-time
                // product, while Type 2 gives 2 and is queried as a subscription.
                if (newData.mType != 1 && newData.mType != 3) {
                    payType = 2;
                }

                newData.mPayType = payType;
                newData.mProductId = payData.getString("Value");

                this.payDataById.put(id, newData);
                this.payDataByProductId.put(newData.mProductId, newData);
            }
        }

        this.connecting = false;
        this.initBillingClient();
    }

    /**
     * Acts only on messages that carry a bundle: 6603 turns showSplashStatus back on after
     * BillingTask cleared it, and 6602 retries the client setup; either way the bundle is
     * recycled.
     */
    @Override
    public final void myHandleMessage(Message message) {
        Bundle data = message.getData();
        if (data != null) {
            if (message.what == 6603) {
                AdLog.logDebugWithTag("live_google_pay", "After receiving the delay setting, you can play and switch to background interstitial screen.");
                com.google.android.play.core.appupdate.ServiceRegistry.getController().showSplashStatus = true;
            } else if (message.what == 6602) {
                this.initBillingClient();
            }
            // Return the bundle to the shared pool
            data.clear();
            // The pool is shared, so pushes are synchronized and capped at five; any further
            // bundle is dropped.
            Stack pool = ActivityStack.stack;
            synchronized (pool) {
                if (pool.size() < 5) {
                    pool.push(data);
                }
            }
        }
    }

    /**
     * An unknown pay ID or an empty product ID logs an error and starts nothing; otherwise the
     * purchase runs on the main thread in mode 1.
     */
    @Override
    public final void handlePayId(int id) {
        String skuKey = "";
        String strId = id + "";
        if (this.payDataById.containsKey(strId)) {
            IxriLinStarPayData data = (IxriLinStarPayData) this.payDataById.get(strId);
            if (data != null) {
                skuKey = data.mProductId;
            }
        }

        if (!StringUtils.isNullOrEmpty(skuKey)) {
            com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().runOnMainThread(new BillingTask(this, skuKey, 1));
        } else {
            Log.e("live_google_pay", skuKey + "productId is null, payId:" + strId);
        }
    }

    /**
     * Does nothing when there is no client; the acknowledge result goes to AcknowledgeCallback.
     */
    public final void acknowledgePurchase(String purchaseToken) {
        if (this.billingClient == null) {
        } else {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            this.billingClient.acknowledgePurchase(params, new AcknowledgeCallback(this, 1));
        }
    }

    /**
     * Builds a type-2 pay list from the cached subscription purchases, reading each productId from
     * the purchase's original JSON and skipping products that are not configured; matching entries
     * are marked status 1 with their purchase time and order ID.
     */
    public final void reportSubscriptions() {
        List<Purchase> list = null;

        // The cache is read once per answer for "subs": queryPurchases answers asynchronously, so
        // the list is whatever was cached at that moment, and a call before the next answer logs -1.
        if (!this.subscriptionsQueried) {
            this.subscriptionsQueried = true;

            if (this.subscriptions == null) {
                AdLog.logDebugWithTag("live_google_pay", "No subscription cache found. Proceed to query subscription order information.");
                this.queryPurchases(BillingClient.ProductType.SUBS);
            }

            list = this.subscriptions;
        }

        IxriLinStarPayList payList = new IxriLinStarPayList();
        payList.mType = 2;

        if (list == null) {
            AdLog.logDebugWithTag("live_google_pay", "Valid subscription count: -1 (Query failed).");
        } else if (list.isEmpty()) {
            AdLog.logDebugWithTag("live_google_pay", "Valid subscription count: 0 (No valid subscriptions).");
        } else {
            AdLog.logDebugFields4("live_google_pay", "Valid subscription count:", AdLog.describeCode(list.size()), "(Valid subscriptions)");

            for (int i = 0; i < list.size(); ++i) {
                Purchase purchase = (Purchase) list.get(i);
                String productId = com.alibaba.fastjson2.JSON.parseObject(purchase.getOriginalJson()).getString("productId");
                IxriLinStarPayData data = this.findPayData(productId);

                if (data != null) {
                    data.mPurchaseTime = purchase.getPurchaseTime();
                    data.mStatus = 1;
                    data.mOrderId = purchase.getOrderId();
                    payList.addData(data);
                }
            }

            // Only a non-empty list reaches Unity, and only when a listener is set; a missing or
            // empty list is just logged.
            if (this.listener != null) {
                UnityPlayer.UnitySendMessage(ConfigKeys.receiverName, AdEventKeys.subscriptionMethod, JSON.toJSONString(payList));
            }
        }
    }

    /**
     * The client is built only when none exists and an activity is available; pending one-time
     * purchases are enabled because the Billing Library requires it before build. startConnection
     * runs in either case.
     */
    public final void initBillingClient() {
        AdLog.logDebugWithTag("live_google_pay", "Create connection");

        if (this.billingClient == null && this.getActivity() != null) {
            this.billingClient = BillingClient.newBuilder(this.getActivity()).setListener(new EventListener(this, 3)).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }

        this.startConnection();
    }

    /**
     * Turns a failure into a pay result for the pending product. For example, ITEM_ALREADY_OWNED
     * gives mStatus 100, and a null result, as BillingTask passes, gives 2. An unknown or empty
     * pending product gets a blank IxriLinStarPayData, and a known one has its shared config entry
     * changed in place.
     */
    public final void reportPurchaseResult(BillingResult result) {
        logPayFailure(2, result);
        IxriLinStarPayData data;

        if (TextUtils.isEmpty(this.pendingProductId)) {
            data = new IxriLinStarPayData();
        } else {
            data = this.findPayData(this.pendingProductId);

            if (data == null) {
                data = new IxriLinStarPayData();
            }

            this.pendingProductId = "";
        }

        if (result != null && result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            data.mStatus = 100;
        } else {
            data.mStatus = 2;
        }

        if (this.listener != null) {
            AppScope.sendPayResult(data);
        }
    }

    /**
     * Tag 1 comes from the details query without a client and 2 from reportPurchaseResult; a null
     * result is logged as code 0 with no message.
     */
    public static void logPayFailure(int tag, BillingResult aresult) {
        if (aresult != null) {
            int code = aresult.getResponseCode();
            AdLog.logDebugFields11("live_google_pay", "Pay operation failed: tag=", String.valueOf(tag), ",responseCode=", AdLog.describeCode(code), "msg:", aresult.getDebugMessage(), "", "", "", "");
        } else {
            AdLog.logDebugFields11("live_google_pay", "Pay operation failed: tag=", String.valueOf(tag), ",responseCode=", AdLog.describeCode(0), "msg:null", "", "", "", "", "");
        }
    }

    /**
     * Returns null when the product ID is not configured; callers then use a blank entry or skip
     * that purchase.
     */
    public final IxriLinStarPayData findPayData(String productId) {
        return this.payDataByProductId.containsKey(productId) ? (IxriLinStarPayData) this.payDataByProductId.get(productId) : null;
    }

    /**
     * When the client is not ready this only starts connecting and does not queue the query, so
     * the query must be asked for again once connected.
     */
    public final void queryPurchases(String type) {
        if (this.billingClient == null) {
            return;
        }

        if (!this.billingClient.isReady()) {
            this.startConnection();
        } else {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(type).build();
            this.billingClient.queryPurchasesAsync(params, new PurchasesQueryListener(this, type));
        }
    }

    /**
     * The connecting flag stops repeated calls from stacking connections; exceptions from the
     * client are logged rather than thrown.
     */
    public final void startConnection() {
        try {
            if (!this.billingClient.isReady() && !this.connecting) {
                AdLog.logDebugWithTag("live_google_pay", "BillingClient: Start connection...");
                this.connecting = true;
                this.billingClient.startConnection(new ListenerBridge(this, 2));
            }
        } catch (Exception e) {
            AdLog.logException(e, "live_google_pay");
        }
    }

    @Override
    public final void onDestroy() {
        // Any existing client is ended and released, whether or not it is ready.
        if (this.billingClient != null) {
            this.billingClient.endConnection();
            // Clearing the field lets initBillingClient build a new client on the next init.
            this.billingClient = null;
        }

        super.onDestroy();
    }
}
