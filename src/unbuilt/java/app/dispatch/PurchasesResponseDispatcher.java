/*
 * Purchase-query listener for the Play Billing library. When the query answers, it forwards the
 * billing result and purchase list, together with the stored Y9 target and PurchaseQueryCallback,
 * to Y9.a for opcode 0 or to Y9.b for any other opcode.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Y9;

import java.util.List;

import billing.PurchaseQueryCallback;

public final class PurchasesResponseDispatcher implements PurchasesResponseListener {

    public final int opcode;
    public final Y9 target;
    public final PurchaseQueryCallback callback;

    public PurchasesResponseDispatcher(int opcode, Y9 target, PurchaseQueryCallback callback) {
        this.opcode = opcode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List productsList) {
        switch (opcode) {
            case 0:
                com.inmobi.media.Y9.a(target, callback, billingResult, productsList);
                break;
            default:
                com.inmobi.media.Y9.b(target, callback, billingResult, productsList);
                break;
        }
    }
}
