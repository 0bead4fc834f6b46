package billing;

import app.ads.EventListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to PayManager.queryPurchases: paid subscriptions become the cached subscription list,
 * which the next reportSubscriptions reads;
 * paid one-time purchases still waiting are reported and consumed or acknowledged, as a purchase
 * update is.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final PayManager manager;
    public final String productType;

    public PurchasesQueryListener(PayManager manager, String productType) {
        this.manager = manager;
        this.productType = productType;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            PayManager.logPayFailure(6, result);
            return;
        }
        List<Purchase> paid = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) paid.add(purchase);
        }
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            manager.subscriptions = paid;
            // the answer is in: the next report reads this list
            manager.subscriptionsQueried = false;
        } else if (!paid.isEmpty()) {
            new EventListener(manager, 3).onPurchasesUpdated(result, paid);
        }
    }
}
