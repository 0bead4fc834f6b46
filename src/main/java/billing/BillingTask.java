/*
 * Runs one billing step for the owning PayManager, chosen by mode: either a product-details query
 * for every configured product whose pay type matches the product type, or the purchase flow for
 * one product ID. Both paths read the manager's shared client and maps and stop early when the
 * client is missing. The launch path needs details already cached in productDetailsById for its
 * product; without them, or without a ready client, the purchase is reported as failed through
 * reportPurchaseResult.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixrilin.pay.IxriLinStarPayData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.log.AdLog;
import app.pay.BillingQueryListener;

public final class BillingTask implements Runnable {
    /**
     * Mode 0 compares this with BillingClient.ProductType.SUBS as a product type, but handlePayId
     * passes a product ID here with mode 1.
     */
    public final String productType;
    public final PayManager manager;
    /**
     * 0 selects the details query; handlePayId passes 1 to start a purchase.
     */
    public final int mode;

    public BillingTask(PayManager pm, String param,  int mode) {
        this.mode = mode;
        this.manager=pm;
        this.productType=param;
    }

    @Override
    public final void run() {
        // mode 0 queries product details, any other mode launches the billing flow
        switch (mode) {
            case 0:
                handleQueryProductDetails();
                break;
            default:
                handleLaunchBillingFlow();
                break;
        }
    }
    /**
     * Collects every configured product whose mPayType matches the flag derived from productType
     * and sends them in one asynchronous details request.
     */
    private void handleQueryProductDetails() {
        if (this.manager.billingClient == null) {
            PayManager.logPayFailure(1, null);
            return;
        }

        // Maps the Play product type onto the mPayType scheme set in PayManager.initActivity: SUBS
        // gives 2, and any other type, such as INAPP, gives 1.
        int flag = productType.equals(BillingClient.ProductType.SUBS) ? 2 : 1;
        AdLog.logDebugFields3("live_google_pay", "Querying product type: ", this.productType);

        if (this.manager.payDataById.isEmpty()) {
            AdLog.logDebugWithTag("live_google_pay", "Product configuration information not found.");
            return;
        }

        List<QueryProductDetailsParams.Product> arrayList = new ArrayList<>();
        for (Map.Entry<String, IxriLinStarPayData> entry : (Set<Map.Entry<String, IxriLinStarPayData>>) this.manager.payDataById.entrySet()) {
            IxriLinStarPayData newData = entry.getValue();
            if (newData.mPayType == flag) {
                QueryProductDetailsParams.Product querry = QueryProductDetailsParams.Product.newBuilder().setProductId(newData.mProductId).setProductType(this.productType).build();
                arrayList.add(querry);
                AdLog.logDebugFields3("live_google_pay", "Product ID being queried:", newData.mProductId);
            }
        }

        // An empty product list is never sent to the client; each pay type logs its own message
        // and the query ends with no callback.
        if (arrayList.isEmpty()) {
            if (flag == 1) {
                AdLog.logDebugWithTag("live_google_pay", "Unable to find consumption product configuration information.");
                return;
            } else {
                AdLog.logDebugWithTag("live_google_pay", "Subscription product configuration information not found.");
                return;
            }
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(arrayList).build();

        // The call is asynchronous, so this method returns before any details arrive; the listener
        // gets the manager and product type to handle the answer.
        this.manager.billingClient.queryProductDetailsAsync(params, new BillingQueryListener(this.manager, this.productType));
    }

    /**
     * Opens the Play purchase screen for productType used as a product ID, reporting a failure
     * with a null result when the client is not ready or no details are cached.
     */
    private void handleLaunchBillingFlow() {
        if (this.manager.billingClient == null) {
            AdLog.logDebugWithTag("live_google_pay", "Error occurred: Not initialized properly.");
            return;
        }
        PayManager manager = this.manager;
        BillingClient aclient = manager.billingClient;

        // A client that exists but is not connected counts as a failed purchase, which
        // reportPurchaseResult records as status 2.
        if (!aclient.isReady()) {
            this.manager.reportPurchaseResult(null);
            return;
        }

        AdLog.logDebugWithTag("live_google_pay", "You cannot play interstitial ads after switching to the background.");
        // These are set before the flow starts so reportPurchaseResult can find the product being
        // bought; showSplashStatus stays false until message 6603 sets it back in
        // PayManager.myHandleMessage.
        this.manager.launchPending = true;
        com.google.android.play.core.appupdate.ServiceRegistry.getController().showSplashStatus = false;
        this.manager.pendingProductId = this.productType;

        ProductDetails procuctDetails = (ProductDetails) this.manager.productDetailsById.get(this.productType);
        if (procuctDetails != null) {
            List<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
            // Only the first offer's token is used for a subscription, since Play Billing needs an
            // offer token for subscription products, while one-time products need none.
            if (BillingClient.ProductType.SUBS.equals(procuctDetails.getProductType()) && procuctDetails.getSubscriptionOfferDetails() != null) {
                params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(procuctDetails).setOfferToken(((ProductDetails.SubscriptionOfferDetails) procuctDetails.getSubscriptionOfferDetails().get(0)).getOfferToken()).build());
            } else {
                params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(procuctDetails).build());
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(params).build();
            this.manager.billingClient.launchBillingFlow(this.manager.getActivity(), flowParams);
        } else {
            // With no cached details the failure report also clears the pendingProductId set just
            // above.
            this.manager.reportPurchaseResult(null);
        }
    }
}
