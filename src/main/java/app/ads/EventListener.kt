/*
 * Routes two SDK callbacks to the object held in target: Play Billing purchase updates go to a
 * PayManager and Singular deep-link results go to a SingularTracker. Each callback casts target to
 * the type it needs, so a target of the other type throws a ClassCastException. A purchase update
 * first clears any pending launch flag. A non-OK or empty result then goes back through
 * reportPurchaseResult. Otherwise each purchase is walked: its order id is graded, the matching
 * pay data is filled, analytics and the pay result are sent, and purchased items are consumed or
 * acknowledged.
 */
package app.ads

import ai.AppScope
import android.util.Log
import app.analytics.AdEventListener
import app.keys.AdEventKeys
import app.log.AdLog
import app.tracking.FirebaseAnalyticsTracker
import billing.PayManager
import cn.thinkingdata.strategy.core.result.ReviewHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.play.core.appupdate.ServiceRegistry
import com.ixrilin.pay.IxriLinStarPayData
import com.ixrilin.util.IxriLinStarBundle
import java.util.regex.Matcher
import java.util.regex.Pattern
import xa.AnalyticsEventType
import com.ixrilin.model.IxriLinStarDeepLinkData
import com.singular.sdk.SingularLinkHandler
import com.singular.sdk.SingularLinkParams
import mb.SingularTracker

/**
 * One class, many roles chosen by kind. The built copy keeps the roles the program creates: 3,
 * Play Billing's purchase updates; 4, Singular's deep-link handler. The other roles stay in
 * src/unbuilt/java with the SDKs they need.
 */
class EventListener (@JvmField val target: Any?, @JvmField val kind: Int) : PurchasesUpdatedListener,
    SingularLinkHandler {

    override fun onPurchasesUpdated(billingResult: BillingResult?, purchaseList: MutableList<Purchase>?) {
        val billing = target as PayManager
        // The pending-launch check runs before the null check, so the flag is cleared and message
        // 6603 is posted even when billingResult is null. It fires once for each time
        // launchPending is set.
        if (billing.launchPending) {
            AdLog.logDebugWithTag("live_google_pay", "Delay setting can play and switch background interstitial screen")
            billing.launchPending = false
            val handlerService = ServiceRegistry.getObjectHolder()
            handlerService.sendDelayed(6603, 1000)
        }

        // A null result returns without calling reportPurchaseResult, so nothing reaches the
        // billing side for this callback.
        if (billingResult == null) {
            Log.e("live_google_pay", "doPurchasesUpdated: null BillingResult")
            return
        }
        val responseCode = billingResult.responseCode
        // debugMessage is read and formatted only when debug logging is on.
        if (AdLog.enabled) {
            val debugMessage = billingResult.debugMessage
            AdLog.logDebugFields4("live_google_pay", "doPurchasesUpdated responseCode:", responseCode.toString() + ", debugMessage:", debugMessage)
        }

        // Only OK with a non-null list reaches the per-purchase loop. Every other case, including
        // OK with a null list, hands the raw BillingResult back to the PayManager through
        // reportPurchaseResult.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchaseList == null) {
                    AdLog.logDebugWithTag("live_google_pay", "doPurchasesUpdated: null purchase list")
                    billing.reportPurchaseResult(billingResult)
                } else {
                    for (purchase in purchaseList) {
                        // Despite its name, orderId holds the purchase's first product id. It is
                        // the lookup key for stored pay data and the value of the success events
                        // below, while payData.mOrderId carries the Play order id.
                        val orderId = purchase.products[0]
                        var payData = billing.findPayData(orderId)
                        // A product with no stored pay data still gets a new IxriLinStarPayData,
                        // so quantity, order id and status are reported, but product id, price and
                        // type keep whatever a new instance holds.
                        if (payData == null) {
                            payData = IxriLinStarPayData()
                        }
                        payData.mQuantity = purchase.quantity
                        payData.mOrderId = purchase.orderId
                        // buyOK becomes true only for a purchased item whose stored mType is 1,
                        // and it alone decides below whether an inapp item is consumed rather than
                        // acknowledged.
                        var buyOK = false
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // Status 1 means accepted; the two order id checks below can lower it
                            // to 2, while the purchase still counts as PURCHASED for consuming and
                            // acknowledging.
                            payData.mStatus = 1
                            payData.mPurchaseTime = purchase.purchaseTime
                            // Google Play order ids start with "GPA."
                            if (payData.mOrderId != null && !payData.mOrderId.startsWith("GPA.")) {
                                payData.mStatus = 2
                                val e = Exception("Pay failed, OrderId is error, mOrderId=" + payData.mOrderId)
                                AdLog.logException(e, "live_google_pay")
                            }
                            // Check the full Google Play order id format
                            val pattern: Pattern = Pattern.compile("^GPA\\.\\d{4}-\\d{4}-\\d{4}-\\d{5}$")
                            val m: Matcher = pattern.matcher(payData.mOrderId)
                            if (!m.matches()) {
                                payData.mStatus = 2
                                val e = Exception("Pay failed, OrderId is error, mOrderId=" + payData.mOrderId)
                                AdLog.logException(e, "live_google_pay")
                            }
                            // The purchase event is sent for every purchased item whatever its
                            // status, with the status field telling 1 from 2. The bundle is
                            // recycled right after the push.
                            val bundle = IxriLinStarBundle.ofString(AdEventKeys.KEY_ORDER_ID, payData.mOrderId)
                            bundle.putTyped(AdEventKeys.KEY_PRODUCT_ID, payData.mProductId)
                            bundle.bundle.putInt(AdEventKeys.KEY_STATUS, payData.mStatus)
                            bundle.putTyped(AdEventKeys.KEY_CURRENCY, payData.mPriceCurrencyCode)
                            // The price is micros divided by one million in Float before widening
                            // to Double, e.g. 4990000 micros gives about 4.99.
                            bundle.bundle.putDouble(
                                AdEventKeys.KEY_VALUE,
                                (payData.mPriceAmountMicros / 1000000.0f).toDouble()
                            )
                            bundle.putTyped(AdEventKeys.KEY_SOURCE, billing.paySource)
                            val amService = ServiceRegistry.getCallbackHub()
                            amService.pushEventWithString(AnalyticsEventType.DataTower, "TrackNBundle", AdEventKeys.EVENT_PURCHASE, bundle)
                            bundle.recycle()
                            // The pay result reaches AppScope only when the PayManager has a
                            // listener set; the failure branch below follows the same rule.
                            if (billing.listener != null) {
                                AppScope.sendPayResult(payData)
                            }
                            // Only status 1 sends the Singular purchase and the Firebase
                            // purchase_success_times event, and each is skipped when its adapter
                            // or tracker is absent.
                            if (payData.mStatus == 1) { // 成功
                                val adEventListener: AdEventListener? =
                                    ServiceRegistry.getAdapterManager().getAdapter("live_singular") as AdEventListener?
                                if (adEventListener != null) {
                                    adEventListener.onPurchase(payData.mPriceCurrencyCode, (payData.mPriceAmountMicros / 1000000.0f).toDouble(), purchase)
                                }
                                // 埋点  purchase_success_times
                                ServiceRegistry.getEventTracker()
                                val tracker = IxriLinStarBundle.ofString(AdEventKeys.KEY_VALUE, orderId)
                                if (ServiceRegistry.getFirebaseTracker() != null) {
                                    val ft = ServiceRegistry.getFirebaseTracker() as FirebaseAnalyticsTracker
                                    ft.logFirebaseEvent(tracker.bundle, "purchase_success_times") // 统计谷歌支付成功
                                }
                                tracker.recycle()
                            }
                            AdLog.logDebugFields3("live_google_pay", "Pay Success:", orderId)
                            buyOK = payData.mType == 1
                        } else {
                            AdLog.logDebugWithTag("live_google_pay", "Pay Failed2")
                            payData.mStatus = 2
                            if (billing.listener != null) {
                                AppScope.sendPayResult(payData)
                            }
                        }
                        // Consume and acknowledge run for every PURCHASED item, even one whose
                        // order id was graded 2. PENDING items are only logged, and other states
                        // do nothing here.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val productId = purchase.products[0]
                            // Consumable (inapp) or subscription, taken from the stored pay data
                            val payDataMap = billing.payDataByProductId
                            // The type comes from stored pay data: mPayType 1 gives inapp, and any
                            // other value or a null entry gives subs. A product missing from the
                            // map gives null, so it is neither consumed nor acknowledged.
                            val type: String? = if (payDataMap.containsKey(productId)) {
                                val typeData = payDataMap[productId] as IxriLinStarPayData?
                                if (typeData != null && typeData.mPayType == 1) "inapp" else "subs"
                            } else {
                                null
                            }
                            if (BillingClient.SkuType.INAPP == type) { // 消耗型
                                // An inapp item with buyOK is consumed, with a ReviewHelper
                                // carrying the PayManager and token as the consume callback.
                                // Otherwise it is acknowledged if autoAcknowledge is on and Play
                                // has not acknowledged it yet.
                                if (buyOK) {
                                    val purchaseToken = purchase.purchaseToken
                                    if (billing.billingClient == null) {
                                        // With no billing client the item is skipped and the loop
                                        // moves on to the next purchase, leaving this one
                                        // unconsumed.
                                        continue
                                    }

                                    val consumeParams = ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchaseToken)
                                        .build()

                                    billing.billingClient!!.consumeAsync(consumeParams,
                                        ReviewHelper().apply {
                                            owner = billing
                                            holder = purchaseToken
                                        })
                                } else if (billing.autoAcknowledge) {
                                    if (!purchase.isAcknowledged) {
                                        billing.acknowledgePurchase(purchase.purchaseToken)
                                    }
                                }
                            } else if (BillingClient.SkuType.SUBS == type) { // 订阅型
                                // Subscriptions are never consumed; they are only acknowledged,
                                // under the same autoAcknowledge and not-yet-acknowledged
                                // conditions.
                                if (billing.autoAcknowledge) {
                                    if (!purchase.isAcknowledged) {
                                        billing.acknowledgePurchase(purchase.purchaseToken)
                                    }
                                }
                            }
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                            // Pending transaction
                            AdLog.logDebugFields3("live_google_pay", "Pending orders:", purchase.products[0])
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                AdLog.logDebugWithTag("live_google_pay", "doPurchasesUpdated: User canceled the purchase/User canceled")
                billing.reportPurchaseResult(billingResult)
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                AdLog.logWarning("live_google_pay", "doPurchasesUpdated: Developer error Configuration not recognized. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with the release key.")
                billing.reportPurchaseResult(billingResult)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                AdLog.logWarning("live_google_pay", "doPurchasesUpdated: The user already owns this item/User already owns this product")
                billing.reportPurchaseResult(billingResult)
            }
            else -> {
                billing.reportPurchaseResult(billingResult)
            }
        }
    }

    override fun onResolved(singularLinkParams: SingularLinkParams?) {
        val data = IxriLinStarDeepLinkData()
        // A null singularLinkParams throws here because of the non-null assertion; the deeplink,
        // passthrough and deferred flag are copied before being handed on.
        data.mDeeplink = singularLinkParams!!.deeplink
        data.mPassthrough = singularLinkParams.passthrough
        data.mIsDeferred = singularLinkParams.isDeferred

        val deepLinkHandler = target as SingularTracker
        // The filled data goes to the tracker's activityHandler. The debug log text is built from
        // data.toString only when logging is on.
        deepLinkHandler.activityHandler.initData(data)
        AdLog.logDebugFields3("live_singular", "onResolved: ", if (AdLog.enabled) data.toString() else "")
        SingularTracker.logStage("B")
    }
}
