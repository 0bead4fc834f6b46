/*
 * Runnable posted to the executor that performs one billing step for the pay manager, chosen by
 * mode. Mode 0 treats argument as a product type and starts an asynchronous product-details query
 * for the configured ids of that type. Any other mode treats argument as a product id and launches
 * the purchase flow, reporting failure through handlePurchaseResult when it cannot.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixrilin.pay.IxriLinStarPayData;

import app.core.ServiceRegistry;
import app.log.Logger;
import app.media.RuntimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingTask implements Runnable {
	public final String argument;
	public final IxriLinPayManager owner;
	public final int mode;

	public BillingTask(IxriLinPayManager owner, String argument, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.argument = argument;
	}

	@Override
	public final void run() {
		// Mode 0 needs a non-null argument, since it is compared with equals.
		switch (this.mode) {
			case 0:
			IxriLinPayManager owner = this.owner;
			if (owner.billingClient == null) {
				// 未初始化
				IxriLinPayManager.logFailure(null, 1);
			} else {
				int payType;
				String productType = argument;
				// Only the exact string "subs" selects subscriptions; any other type, e.g.
				// "inapp", is queried as consumables with pay type 1.
				if (productType.equals("subs")) {
					payType = 2;  // 订阅
				} else {
					payType = 1;  // 消耗品
				}

				Logger.logPair("live_google_pay", "Querying product type: ", productType);
				// An empty configuration ends the task without calling the billing client or
				// reporting a failure.
				if (owner.payDataById.isEmpty()) {
					Logger.log("live_google_pay", "Product configuration information not found.");
					return;
				}

				List<QueryProductDetailsParams.Product> products = new ArrayList<>();

				// 遍历配置，筛选出与 payType 相同的 productId
				for (Map.Entry entry : (Set<Map.Entry>) owner.payDataById.entrySet()) {
					IxriLinStarPayData payData = (IxriLinStarPayData) entry.getValue();
					// Pay type comes from initActivity: config Type 1 or 3 maps to 1, anything
					// else to 2.
					if (payData.mPayType == payType) {
						products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(payData.mProductId).setProductType(productType).build());
						Logger.logPair("live_google_pay", "Product ID being queried:", payData.mProductId);
					}
				}

				// 如果没有找到符合条件的productId，则返回
				if (products.isEmpty()) {
					if (payType == 1) {
						Logger.log("live_google_pay", "Unable to find consumption product configuration information.");
					} else {
						Logger.log("live_google_pay", "Subscription product configuration information not found.");
					}
					return;
				}

				QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().
						setProductList(products).
						build();
				// The helper gets the owner and product type before the query starts, because the
				// reply arrives later on the billing client's callback.
				RuntimeHelper responseHandler = new RuntimeHelper(0);
				responseHandler.owner = owner;
				responseHandler.productType = productType;
				owner.billingClient.queryProductDetailsAsync(queryProductDetailsParams, responseHandler);
			}
			return;
			default:
				IxriLinPayManager owner2 = this.owner;
				BillingClient billingClient = owner2.billingClient;
				if (billingClient == null) {
					//未初始化
					Logger.log("live_google_pay", "Error occurred: Not initialized properly.");
					return;
				}

				// Before launching, the manager marks a flow as active, blocks background
				// interstitials and remembers the product id so handlePurchaseResult can later
				// find its pay data.
				if (billingClient.isReady()) {
					Logger.log("live_google_pay", "You cannot play interstitial ads after switching to the background.");
					owner2.flowActive = true;
					ServiceRegistry.adState().allowBackgroundInterstitial = false;
					owner2.pendingProductId = this.argument;
					ProductDetails productDetails = (ProductDetails) owner2.productDetailsById.get(argument);
					if (productDetails != null) {
						List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
						// Subscriptions need an offer token; the first offer in the list is used.
						if ("subs".equals(productDetails.getProductType()) && productDetails.getSubscriptionOfferDetails() != null) {
							list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken((productDetails.getSubscriptionOfferDetails()).get(0).getOfferToken()).build());
						} else {
							list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
						}

						BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
						billingClient.launchBillingFlow(owner2.getActivity(), billingFlowParams);
					} else {
						// Without cached details for this id the purchase is reported as a failure
						// with status 2 instead of being launched.
						owner2.handlePurchaseResult(null);
					}
				} else {
					// A client that is not ready also ends as a failure report; no connection
					// attempt is made here.
					owner2.handlePurchaseResult(null);
				}
		}
	}
}
