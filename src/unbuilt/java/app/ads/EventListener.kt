/*
 * One listener class serves many callback interfaces. Each instance holds a target object and an
 * integer kind, each callback casts target to the type it needs, and kind picks the branch in
 * onAdLoaded. The secondary constructors set kind from the argument type: i_2 gives 5, Presenter
 * 10, Div2View 11 and Source 13, and a bare kind gets a new collection as its target. The longest
 * path is onPurchasesUpdated, which turns Play Billing results into pay data, tracks them, passes
 * them to AppScope.notifyPayResult, and consumes or acknowledges each purchase. The companion sets
 * a view's shadow elevation from its border settings.
 */
package app.ads

import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.live.tile.star.light.beauty.R
import com.ixrilin.applovin.core.ad.IxriLinStarAdNative
import com.ixrilin.base.IxriLinStarAppCompatActivityBase
import com.ixrilin.model.IxriLinStarDeepLinkData
import com.ixrilin.pay.IxriLinStarPayData
import com.ixrilin.util.IxriLinStarBundle
import com.moloco.sdk.acm.eventprocessing.DBRequestWorker
import com.moloco.sdk.internal.publisher.nativead.s_2
import com.singular.sdk.SingularLinkHandler
import com.singular.sdk.SingularLinkParams
import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.widget.tabs.o_2
import com.yandex.div.internal.widget.tabs.t_2
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.LinkedHashSet
import java.util.regex.Matcher
import java.util.regex.Pattern
import app.accessors.BorderConfig
import app.analytics.AdEventListener
import app.analytics.AnalyticsEventType
import app.billing.BillingManager
import app.callbacks.ActivityCallback
import app.callbacks.AdLoadCallback
import app.core.AppScope
import app.coroutines.MetadataDecoder
import app.deeplink.DeepLinkHandler
import app.display.Presenter
import app.dorrarix.BorderHolder
import app.events.AdEventKeys
import app.expressions.ExpressionResolver
import app.talnenor.ScarFullScreenAd
import app.futures.Futures
import app.interstitial.ScarInterstitialAd
import app.ixrilin.applovin.MaxAdapter
import app.log.AdLog
import app.pending.PendingAd
import app.registry.AdRegistry
import app.rewarded.ScarRewardedAd
import app.scar.AdLoadListener
import app.scar.AdSlot
import app.sources.Source
import app.tracking.FirebaseAnalyticsTracker
import cn.thinkingdata.strategy.core.result.a_2
import com.google.android.play.core.appupdate.c_2
import com.moloco.sdk.acm.i_2

/**
 * target and kind are fixed at construction. Every callback casts target without checking, so
 * calling one on an instance built for a different target type throws ClassCastException.
 */
class EventListener (@JvmField val target: Any?, @JvmField val kind: Int) :
    MaxAdRevenueListener, AdLoadCallback, ActivityCallback, PurchasesUpdatedListener, SingularLinkHandler,
    AdLoadListener, o_2 {

    constructor(kind: Int) : this(when (kind) {
        // Kind 15 gets an insertion-ordered set that drops duplicates; every other kind gets a
        // concurrent queue that keeps them.
        15-> LinkedHashSet<Any>()
        else -> ConcurrentLinkedQueue<Any>()
    }, kind)

    override fun handleMessage() {
        // The target must be an IxriLinStarAppCompatActivityBase, or the cast throws before
        // anything is logged.
        target as IxriLinStarAppCompatActivityBase
        AdLog.logDebug("myHandleMessage")
    }

    /**
     * Instances used by scheduleDbRequest are built this way, with kind 5.
     */
    constructor(initConfig: i_2) : this(initConfig, 5)

    override fun onAdRevenuePaid(ad: MaxAd) {
        val anAdProcess = target as IxriLinStarAdNative
        val networkName = ad.networkName
        val revenue: Double = ad.revenue
        // The network name and revenue go to the native ad that owns this listener before the ad
        // event is tracked through MaxAdapter.
        anAdProcess.onAdSdkRevenue(networkName, revenue)
        MaxAdapter.trackAdEvent(17, anAdProcess.mType, anAdProcess.pos, false, ad, false)
    }

    override fun onAdLoaded() {
        // Kind 6 stores an interstitial and kind 7 a rewarded ad under the slot id, and every
        // other kind stores a full-screen ad; an ad of another type fails its cast.
        when (kind) {
            6 -> with(target as PendingAd) {
                (registry as AdRegistry).ads.put((slot as AdSlot).id, ad as ScarInterstitialAd)
            }
            7 -> with(target as PendingAd) {
                (registry as AdRegistry).ads.put((slot as AdSlot).id, ad as ScarRewardedAd)
            }
            else -> {
                with(target as PendingAd) {
                    (registry as AdRegistry).ads.put((slot as AdSlot).id, ad as ScarFullScreenAd)
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult?, purchaseList: MutableList<Purchase>?) {
        val billing = target as BillingManager
        // This runs before the null check, so a set flag is cleared once even for a null or failed
        // result, and the follow-up message goes out 1000 ms later.
        if (billing.pendingInterstitialDelay) {
            AdLog.logDebugWithTag("live_google_pay", "Delay setting can play and switch background interstitial screen")
            billing.pendingInterstitialDelay = false
            val handlerService = c_2.e()
            handlerService.sendMessageDelayed(6603, 1000)
        }

        // A null result stops here without calling handleFailure.
        if (billingResult == null) {
            Log.e("live_google_pay", "doPurchasesUpdated: null BillingResult")
            return
        }
        val responseCode = billingResult.responseCode
        // debugMessage is read only when debug logging is on.
        if (AdLog.enabled) {
            val debugMessage = billingResult.debugMessage
            AdLog.logDebugFields4("live_google_pay", "doPurchasesUpdated responseCode:", responseCode.toString() + ", debugMessage:", debugMessage)
        }

        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result without a purchase list is handled as a failure.
                if (purchaseList == null) {
                    AdLog.logDebugWithTag("live_google_pay", "doPurchasesUpdated: null purchase list")
                    billing.handleFailure(billingResult)
                } else {
                    for (purchase in purchaseList) {
                        val orderId = s_2.o0(purchase)
                        // Pay data already recorded for this purchase is reused, keeping its
                        // product, price and type; otherwise a new one is filled only with the
                        // quantity, order id and time from the purchase.
                        var payData = billing.findPayData(orderId)
                        if (payData == null) {
                            payData = IxriLinStarPayData()
                        }
                        payData.mQuantity = purchase.quantity
                        payData.mOrderId = purchase.orderId
                        var buyOK = false
                        // Only PURCHASED counts as bought. PENDING and every other state take the
                        // else branch and are reported with status 2.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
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
                            val bundle = IxriLinStarBundle.obtain(AdEventKeys.KEY_ORDER_ID, payData.mOrderId)
                            bundle.putTyped(AdEventKeys.KEY_PRODUCT_ID, payData.mProductId)
                            bundle.extras.putInt(AdEventKeys.KEY_STATUS, payData.mStatus)
                            bundle.putTyped(AdEventKeys.KEY_CURRENCY, payData.mPriceCurrencyCode)
                            // Micros divide by one million to give the amount, for example 990000
                            // becomes 0.99; the division is done in float and then widened to
                            // double.
                            bundle.extras.putDouble(
                                AdEventKeys.KEY_VALUE,
                                (payData.mPriceAmountMicros / 1000000.0f).toDouble()
                            )
                            bundle.putTyped(AdEventKeys.KEY_SOURCE, billing.paySource)
                            val amService = c_2.d()
                            // The purchase event is tracked with its status 1 or 2 before the
                            // result is passed on, then the bundle is recycled and is not touched
                            // again.
                            amService.track(AnalyticsEventType.DataTower, "TrackNBundle", AdEventKeys.EVENT_PURCHASE, bundle)
                            bundle.recycle()
                            // The result is passed on only while a pay callback is set.
                            if (billing.payCallback != null) {
                                AppScope.notifyPayResult(payData)
                            }
                            if (payData.mStatus == 1) { // 成功
                                // Singular and Firebase are told only about purchases whose order
                                // id passed both checks.
                                val adEventListener: AdEventListener? =
                                    c_2.a().find("live_singular") as AdEventListener?
                                if (adEventListener != null) {
                                    adEventListener.onPurchase(payData.mPriceCurrencyCode, (payData.mPriceAmountMicros / 1000000.0f).toDouble(), purchase)
                                }
                                // 埋点  purchase_success_times
                                c_2.m()
                                val tracker = IxriLinStarBundle.obtain(AdEventKeys.KEY_VALUE, orderId)
                                if (c_2.j() != null) {
                                    val ft = c_2.j() as FirebaseAnalyticsTracker
                                    ft.logFirebaseEvent(tracker.bundle, "purchase_success_times") // 统计谷歌支付成功
                                }
                                tracker.recycle()
                            }
                            AdLog.logDebugFields3("live_google_pay", "Pay Success:", orderId)
                            // buyOK holds only for pay data of type 1, and only buyOK leads to
                            // consumption below; new pay data keeps its default type.
                            buyOK = payData.mType == 1
                        } else {
                            AdLog.logDebugWithTag("live_google_pay", "Pay Failed2")
                            payData.mStatus = 2
                            if (billing.payCallback != null) {
                                AppScope.notifyPayResult(payData)
                            }
                        }
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val productId = s_2.o0(purchase)
                            // Consumable (inapp) or subscription, taken from the stored pay data
                            val payDataMap = billing.payDataMap
                            // A product missing from payDataMap gets no type and is neither
                            // consumed nor acknowledged; mPayType 1 means inapp and any other
                            // value means subs.
                            val type: String? = if (payDataMap.containsKey(productId)) {
                                val typeData = payDataMap[productId]
                                if (typeData != null && typeData.mPayType == 1) "inapp" else "subs"
                            } else {
                                null
                            }
                            if (BillingClient.SkuType.INAPP == type) { // 消耗型
                                if (buyOK) {
                                    val purchaseToken = purchase.purchaseToken
                                    // Without a billing client this purchase is left unconsumed
                                    // and the loop moves on to the next one.
                                    if (billing.billingClient == null) {
                                        continue
                                    }

                                    val consumeParams = ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchaseToken)
                                        .build()

                                    // The listener passed to consumeAsync is built with the
                                    // billing manager and the token set on it before the call.
                                    billing.billingClient!!.consumeAsync(consumeParams,
                                        a_2().apply {
                                            c = billing
                                            b = purchaseToken
                                        })
                                } else if (billing.autoAcknowledge) {
                                    if (!purchase.isAcknowledged) {
                                        billing.acknowledgePurchase(purchase.purchaseToken)
                                    }
                                }
                            } else if (BillingClient.SkuType.SUBS == type) { // 订阅型
                                // Subscriptions are never consumed; they are only acknowledged,
                                // under the same two conditions.
                                if (billing.autoAcknowledge) {
                                    if (!purchase.isAcknowledged) {
                                        billing.acknowledgePurchase(purchase.purchaseToken)
                                    }
                                }
                            }
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                            // Pending transaction
                            AdLog.logDebugFields3("live_google_pay", "Pending orders:", s_2.o0(purchase))
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                AdLog.logDebugWithTag("live_google_pay", "doPurchasesUpdated: User canceled the purchase/User canceled")
                // Cancel, developer error, already owned and every other code all end in
                // handleFailure; the named codes only add a log line first.
                billing.handleFailure(billingResult)
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                AdLog.w("live_google_pay", "doPurchasesUpdated: Developer error Configuration not recognized. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with the release key.")
                billing.handleFailure(billingResult)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                AdLog.w("live_google_pay", "doPurchasesUpdated: The user already owns this item/User already owns this product")
                billing.handleFailure(billingResult)
            }
            else -> {
                billing.handleFailure(billingResult)
            }
        }
    }

    override fun onDismissed() {
    }

    override fun d(tab: t_2?) {
    }

    override fun e(tab: t_2?) {
        val vp: ViewPager = target as ViewPager
        // The target must be a ViewPager and the tab non-null, or this throws.
        vp.currentItem = tab!!.b
    }

    constructor(div2View: Div2View) : this(div2View, 11)

    constructor(presenter: Presenter) : this(presenter, 10)

    /**
     * The Source is wrapped by Futures.wrap, and the wrapper becomes the target.
     */
    constructor(source: Source) : this(Futures.wrap(source), 13)

    fun scheduleDbRequest() {
        // The work starts only once any connected network is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val initConfig = target as i_2
        val baseURL = initConfig.b
        // Keys missing from the config's e map give null values here, and the map is then copied
        // into work Data.
        val mapOf = mapOf(
            "url" to baseURL,
            "AppKey" to initConfig.e["AppKey"],
            "AppBundle" to initConfig.e["AppBundle"],
            "AppVersion" to initConfig.e["AppVersion"],
            "OS" to initConfig.e["OS"],
            "osv" to initConfig.e["osv"],
            "SdkVersion" to initConfig.e["SdkVersion"],
            "Mediator" to initConfig.e["Mediator"]
        )
        // Data.Builder.put rejects unsupported value types and build() rejects oversized data.
        // Either exception logs the whole map and drops the request.
        val data: Data? = try {
            val data = Data.Builder()
            for ((key, value) in mapOf) {
                data.put(key, value)
            }

            data.build()
        } catch (e: Exception) {
            val errorMessage = e.message + ". Data: " + mapOf
            Log.e("DBPeriodicRequest", errorMessage)
            null
        }

        // A failed build schedules nothing.
        if (data == null) return

        val requestBuilder = OneTimeWorkRequestBuilder<DBRequestWorker>()
        requestBuilder.setConstraints(constraints)
        // A 1 ms initial delay leaves the network constraint to decide when the one-time work
        // runs.
        val workRequest = requestBuilder.setInputData(data)
            .setInitialDelay(1, TimeUnit.MILLISECONDS)
            .build()

        // The config's c is passed as the Context for WorkManager.getInstance.
        WorkManager.getInstance(initConfig.c).enqueue(workRequest)
    }

    override fun onResolved(singularLinkParams: SingularLinkParams?) {
        val data = IxriLinStarDeepLinkData()
        // A null params object throws here, before any data is stored.
        data.mDeeplink = singularLinkParams!!.deeplink
        data.mPassthrough = singularLinkParams.passthrough
        data.mIsDeferred = singularLinkParams.isDeferred

        val deepLinkHandler = target as DeepLinkHandler
        // The link data reaches the handler's Singular helper before stage B is marked.
        deepLinkHandler.singularHelper.initData(data)
        // toString is only built when debug logging is on, and an empty string is passed
        // otherwise.
        AdLog.logDebugFields3("live_singular", "onResolved: ", if (AdLog.enabled) data.toString() else "")
        DeepLinkHandler.markStage("B")
    }

    companion object {
        /**
         * Sets the view's shadow elevation.
         *
         * @param view               view to update
         * @param expressionResolver expression resolver
         * @param border             border settings, may be null
         */
        @JvmStatic
        fun setShadowElevation(view: View, expressionResolver: ExpressionResolver, border: BorderConfig?) {
            // A view that holds its own border applies it through bindView; any other view gets a
            // plain elevation.
            if (view is BorderHolder) {
                view.bindView(view, expressionResolver, border)
            } else {
                var elevation = 0f
                // Elevation is set only when a non-empty border asks for a shadow through its
                // expression and has no shadow settings of its own. Otherwise it is reset to 0,
                // which clears any earlier elevation.
                if (border != null && (!MetadataDecoder.isEmptyBorder(border)
                            && border.hasShadow.evaluate(expressionResolver) as Boolean && border.shadow == null)
                ) {
                    elevation = view.resources.getDimension(R.dimen.div_shadow_elevation)
                }
                view.elevation = elevation
            }
        }
    }
}
