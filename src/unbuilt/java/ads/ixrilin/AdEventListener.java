/*
 * Base listener with empty default callbacks for ad revenue, errors, configuration and purchases,
 * so subclasses override only the callbacks they need. It also carries a shared static listeners
 * map and a per-instance enabled flag.
 */
package ads.ixrilin;

import com.android.billingclient.api.Purchase;
import com.ixrilin.ad.data.IxriLinStarAdRevenueData;
import com.ixrilin.adapter.LibraryInitializer;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class AdEventListener extends LibraryInitializer
{
    public static HashMap listeners;

    public boolean enabled;

    public void onAdRevenue(IxriLinStarAdRevenueData svcAdRevenueData) {
    }

    public void onError(String errorCode) {
    }

    public void onConfig(JSONObject config) {
    }

    public void onPurchase(String purchaseToken, double amount, Purchase purchase) {
    }
}
