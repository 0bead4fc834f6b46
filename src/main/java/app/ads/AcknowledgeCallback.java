/*
 * Receives the billing client's answer to a purchase acknowledgement. On OK it writes a debug
 * line; on any other code it passes the caller's tag and the result to PayManager.logPayFailure.
 */
package app.ads;

import billing.PayManager;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import app.log.AdLog;

/**
 * The answer to acknowledging a purchase: a failure is logged under the caller's tag.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public final Object owner;
    public final int tag;

    public AcknowledgeCallback(Object owner, int tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            AdLog.logDebugWithTag("live_google_pay", "Purchase acknowledged");
        } else {
            // Every non-OK code, transient or not, is only logged; nothing here retries the
            // acknowledgement.
            PayManager.logPayFailure(tag, result);
        }
    }
}
