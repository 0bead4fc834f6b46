/*
 * Base class for analytics adapters. It provides empty callbacks for ad revenue, named events,
 * remote JSON config and purchases, which subclasses override as needed. It also holds a static
 * shared map and an enabled flag.
 */
package app.analytics;

import com.android.billingclient.api.Purchase;
import com.ixrilin.ad.data.IxriLinStarAdRevenueData;
import com.ixrilin.adapter.PlatformAdapter;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class AdEventListener extends PlatformAdapter {
    public static HashMap sharedValues;
    public boolean enabled;

    public void onAdRevenue(IxriLinStarAdRevenueData ixriLinStarAdRevenueData) {
    }

    public void onEvent(String name) {
    }

    public void onConfig(JSONObject config) {
    }

    public void onPurchase(String purchaseData, double price, Purchase purchase) {
    }
}
