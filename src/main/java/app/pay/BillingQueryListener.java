/*
 * Handles the result of a product-details query from the billing library. On success it writes
 * each returned product's store price into the pay data that PayManager already holds for that id,
 * and caches the ProductDetails in the manager's productDetailsById map. It then sends all updated
 * entries to a Unity object as a single JSON list. A failed query goes instead to
 * PayManager.logPayFailure with code 1. The listener field must hold a PayManager and skuType a
 * String before the callback runs.
 */
package app.pay;

import android.util.Log;

import app.keys.AdEventKeys;
import app.log.AdLog;

import billing.PayManager;

import com.alibaba.fastjson2.JSON;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.ixrilin.pay.IxriLinStarPayData;
import com.ixrilin.pay.IxriLinStarPayList;
import com.unity3d.player.UnityPlayer;

import config.ConfigKeys;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The meaning of both fields depends on the constructor and the interface method in use. Each
 * method casts them to its own type and throws ClassCastException on a mismatch. The built copy
 * keeps the product-details role; the other roles stay in src/unbuilt/java with the SDKs they need.
 */
public final class BillingQueryListener implements ProductDetailsResponseListener {
    public Object listener;
    public Object skuType;

    public BillingQueryListener(Object object, Serializable serializable) {
        this.listener = object;
        this.skuType = serializable;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        if (AdLog.enabled) {
            AdLog.logDebugFields3("live_google_pay", "New query results:", billingResult.toString());
        }
        // Code 0 is the billing library's OK response; every other code, including cancellations
        // and network errors, goes to the failure call at the end.
        if (billingResult.getResponseCode() == 0) {
            PayManager payManager = (PayManager)this.listener;
            String skuType = (String)this.skuType;
            Objects.requireNonNull(payManager);
            // An empty list is only logged. The loop then adds nothing, so the size check below
            // suppresses the Unity message.
            if (list.isEmpty()) {
                AdLog.logDebugWithTag("live_google_pay", "onQuerySuccess list is null ");
            }
            IxriLinStarPayList ixrilinData = new IxriLinStarPayList();
            ixrilinData.mType = 1;
            if (AdLog.enabled) {
                AdLog.logDebugFields4("live_google_pay", "skuType:", skuType, "Number of products list.size:" + AdLog.describeCode(list.size()));
            }

            for (int i = 0; i < list.size(); i++) {
                ProductDetails details = (ProductDetails)list.get(i);
                // Products for which the manager has no pay data are skipped completely: they are
                // not priced, not cached and not sent.
                IxriLinStarPayData data = payManager.findPayData(details.getProductId());
                if (data != null) {
                    // A mismatch between the looked-up entry's id and the store's id is only
                    // reported. The entry is still used, and its id is then replaced by the
                    // store's id.
                    if (!data.mProductId.equals(details.getProductId())) {
                        AdLog.logException(new Exception("ProductId=" + data.mProductId + ",details.getSku()=" + details.getProductId()), "live_google_pay");
                    }
                    data.mProductId = details.getProductId();
                    // A subscription takes its price from the first pricing phase of its first
                    // offer; with no offers, the old price fields stay. Other types are priced
                    // from the one-time offer only when skuType is "inapp". Any other skuType
                    // leaves the prices untouched, but the entry is still added. For example, a
                    // price of 0.99 arrives as 990000 micros.
                    if ("subs".equals(skuType)) {
                        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                            data.mPrice = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice();
                            data.mPriceAmountMicros = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros();
                            data.mPriceCurrencyCode = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode();
                        }
                    } else if ("inapp".equals(skuType) &&
                            details.getOneTimePurchaseOfferDetails() != null) {
                        data.mPrice = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        data.mPriceAmountMicros = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();

                        data.mPriceCurrencyCode = details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    }
                    ixrilinData.addData(data);

                    // 将ProductDetails存入缓存
                    payManager.productDetailsById.put(details.getProductId(), details);
                    AdLog.logDebugWithTag("live_google_pay", AdLog.formatObject(data));
                }
            }
            // Unity is told only when at least one product matched and the manager has a listener.
            // Otherwise the prices are still updated in place, but no message is sent.
            if (ixrilinData.size() >= 1 && payManager.listener != null) {
                String json = JSON.toJSONString(ixrilinData);
                UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.payListMethod, json);
                return;
            }
            return;
        }
        PayManager payManager = (PayManager)this.listener;
        Objects.requireNonNull(payManager);
        // Failure code 1 marks the failure as coming from this product query.
        PayManager.logPayFailure(1, billingResult);
        return;
    }
}
