/*
 * Registry of platform adapters keyed by channel name, with typed lookups for the ad adapter and
 * the payment handler. register fills the concurrent map. getLiveAdBase and getAdapter read from
 * it and return null for unknown names, while getPaymentChannel resolves one payment adapter and
 * caches it once found.
 */
package com.ixrilin.adapter;

import com.ixrilin.ad.base.IxriLinStarAdBase;

import billing.PayHandlerBase;

import app.analytics.FirebaseEventListener;

public final class AdapterManager {

    public PayHandlerBase paymentChannel;

    public FirebaseEventListener firebaseAdapter;

    // Registered adapters, keyed by channel name
    public final AdapterMap adapters = new AdapterMap();

    public final String instanceMethodName = "getInstance";

    /**
     * Replaces any adapter already stored under the same name; a null name or adapter throws,
     * because ConcurrentHashMap rejects nulls.
     */
    public final void register(String channel_name, PlatformAdapter adapter) {
     adapters.put(channel_name, adapter);
    }

    public final IxriLinStarAdBase getLiveAdBase() {
        if(this.adapters.containsKey("live_ad")) {
            // Throws ClassCastException if the adapter registered as live_ad is not an
            // IxriLinStarAdBase.
            return (IxriLinStarAdBase) this.adapters.get("live_ad");
        } else {
            return null;
        }
    }

    public final PlatformAdapter getAdapter(String channelName) {
        if(this.adapters.containsKey(channelName)) {
            return this.adapters.get(channelName);
        } else {
            return null;
        }
    }

    public final PayHandlerBase getPaymentChannel() {
        // Google Play takes priority when both are registered and gets payType 2, while Amazon
        // gets 3. If neither is registered the result is null and the lookup runs again on the
        // next call; once one is found, that choice is kept.
        if(this.paymentChannel == null) {
            if(this.adapters.containsKey("live_google_pay")) {
                this.paymentChannel = (PayHandlerBase)this.adapters.get("live_google_pay");
                this.paymentChannel.payType = 2;
            } else if(this.adapters.containsKey("live_amazon_appstrore")) {
                this.paymentChannel = (PayHandlerBase)this.adapters.get("live_amazon_appstrore");
                this.paymentChannel.payType = 3;
            }
        }
        return this.paymentChannel;
    }
}
