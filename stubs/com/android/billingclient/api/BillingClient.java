// Stand-in for Play Billing's client. It connects, knows the products of a catalogue file named by
// the system property billing.catalog ({productId: {type, price, micros, currency}}), and answers
// every purchase as not paid: the billing service is unavailable. Only a test may set a store that
// sells. Listeners are called back on the main looper, as Play does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final String CATALOG_PROPERTY = "billing.catalog";

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** Sells a product: the purchase Play would report, or null when it is not paid. */
    public interface Store {
        Purchase sell(ProductDetails details);
    }

    /** Null: nothing is ever paid. */
    public static Store store;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }

        /**
         * The params are ignored here.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) { return this; }

        /**
         * A missing context, listener or enablePendingPurchases call passes here, while Play's
         * build() throws IllegalArgumentException.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always succeeds here, ready is set at once and no disconnect is ever reported; Play
     * binds to its service first and may report failure.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        System.out.println("Billing startConnection");
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    private static JSONObject catalog() {
        String file = System.getProperty(CATALOG_PROPERTY);
        if (file == null) return new JSONObject();
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static ProductDetails details(JSONObject catalog, String productId) {
        JSONObject item = catalog.getJSONObject(productId);
        if (item == null) return null;
        String type = item.getString("type");
        String price = item.getString("price");
        long micros = item.getLongValue("micros");
        String currency = item.getString("currency");
        if (ProductType.SUBS.equals(type)) {
            ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(
                    Collections.singletonList(new ProductDetails.PricingPhase(price, micros, currency)));
            return new ProductDetails(productId, type, null,
                    Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(productId + ":offer", phases)));
        }
        return new ProductDetails(productId, ProductType.INAPP, new ProductDetails.OneTimePurchaseOfferDetails(price, micros, currency), null);
    }

    /**
     * The query runs even before startConnection here, while Play answers SERVICE_DISCONNECTED in
     * that case.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        JSONObject catalog = catalog();
        for (QueryProductDetailsParams.Product p : params.products) {
            ProductDetails d = details(catalog, p.productId);
            if (d != null && d.getProductType().equals(p.productType)) found.add(d);
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * No purchase screen is shown and only the first product is read; with no store set, every
     * flow ends in BILLING_UNAVAILABLE.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails d = params.productDetailsParamsList.get(0).productDetails;
        System.out.println("Billing launchBillingFlow " + d.getProductId());
        Purchase sold = store != null ? store.sell(d) : null;
        if (sold == null) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is unavailable"), null));
        } else {
            owned.add(sold);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(sold)));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> list = new ArrayList<>();
        JSONObject catalog = catalog();
        for (Purchase p : owned) {
            ProductDetails d = details(catalog, p.getProducts().get(0));
            if (d != null && d.getProductType().equals(params.productType)) list.add(p);
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean removed = owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        System.out.println("Billing consume " + params.purchaseToken);
        main.post(() -> consumeListener.onConsumeResponse(
                result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.purchaseToken));
    }

    /**
     * The purchase is not marked acknowledged here, so later queries still show its JSON's flag,
     * while Play marks it.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        boolean known = false;
        for (Purchase p : owned) known |= p.getPurchaseToken().equals(params.purchaseToken);
        System.out.println("Billing acknowledge " + params.purchaseToken);
        int code = known ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(code, "")));
    }
}
