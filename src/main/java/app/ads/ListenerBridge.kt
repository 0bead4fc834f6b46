/*
 * Adapts three SDK listener interfaces onto one target fixed at construction. Billing callbacks
 * drive a PayManager. A disconnect ends the client and requests a bounded retry. A finished setup
 * starts the product, subscription and purchase queries, then resets the retry state. MAX ad
 * callbacks log through AdLog, forward each event to an IxriLinStarAdSplash, and call tryLoadAd(0)
 * after a display failure, a hide or a load failure.
 */
package app.ads

import android.util.Log
import app.log.AdLog
import billing.BillingTask
import app.core2.AdController
import billing.PayManager
import android.view.View
import com.ixrilin.view.webView.IxriLinStarMyWebView
import com.live.tile.star.light.beauty.R
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import app.ixrilin.applovin.MaxAdapter
import com.ixrilin.applovin.core.ad.IxriLinStarAdSplash

/**
 * Each callback casts target to the one type it expects, so an instance only serves the callbacks
 * that match what it was built with; any other callback throws ClassCastException. The built copy
 * keeps the roles the program creates: 2, the billing connection; 3, the overlay page's scroll
 * callback, which keeps its accept button in front of the page; 4, the splash app-open ad's
 * listener. The others stay in
 * src/unbuilt/java with the SDKs they need.
 */
class ListenerBridge private constructor(@JvmField val kind: Int, @JvmField val target: Any?) :
    BillingClientStateListener, IxriLinStarMyWebView.OnScrollChangedCallback, MaxAdListener {

    /**
     * Takes the same values in (target, kind) order; the primary constructor is private, so
     * callers build instances through this one.
     */
    constructor(target: Any?, kind: Int) : this(kind, target)

    override fun onBillingServiceDisconnected() {
        AdLog.logWarning("live_google_pay", "Initialization failed:onBillingServiceDisconnected")
        val manager = this.target as PayManager
        manager.connecting = false
        val client = manager.billingClient
        if (client != null) {
            try {
                // An endConnection exception is only logged, and only when AdLog.enabled is set,
                // so the retry step below still runs.
                client.endConnection()
            } catch (e: Exception) {
                val s = com.applovin.mediation.adapters.ExceptionText.appendMessage(e, StringBuilder("endConnection "))
                if (AdLog.enabled) {
                    Log.w("live_common", s)
                }
            }
        }
        // The count is checked before it rises. With maxRetries 3 and a count starting at 0, the
        // retry request goes out for counts 0 to 3, four times in all, and after that disconnects
        // only log.
        if (manager.retryCount <= manager.maxRetries) {
            manager.retryCount++
            com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().sendDelayed(6602, 2000L)
        }
    }

    /**
     * For any response code this ends by zeroing retryCount and clearing connecting, so each
     * finished setup restores the retry budget.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        AdLog.logDebugWithTag("live_google_pay", "onBillingSetupFinished ")
        // Code 0 is BillingResponseCode.OK. Any other code goes to PayManager.logPayFailure with
        // 3, and no queries run.
        if (result.getResponseCode() == 0) {
            val manager = this.target as PayManager
            AdLog.logDebugWithTag("live_google_pay", "Begin querying consumed product information.")
            // Each product query checks getActivity() on its own and is skipped with an error log
            // when it is null; reportSubscriptions and queryPurchases run either way.
            if (manager.getActivity() == null) {
                Log.e("live_google_pay", "mActivity is null")
            } else {
                com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().runOnMainThread(BillingTask(manager, "inapp", 0))
            }

            AdLog.logDebugWithTag("live_google_pay", "Begin querying subscription product information.")
            if (manager.getActivity() == null) {
                Log.e("live_google_pay", "mActivity is null")
            } else {
                com.google.android.play.core.appupdate.ServiceRegistry.getObjectHolder().runOnMainThread(BillingTask(manager, "subs", 0))
            }

            AdLog.logDebugWithTag("live_google_pay", "Begin querying valid subscription information.")
            manager.reportSubscriptions()

            AdLog.logDebugWithTag("live_google_pay", "Begin querying the consumption product order status.")
            manager.queryPurchases("inapp")
        } else {
            PayManager.logPayFailure(3, result)
        }
        (this.target as PayManager).retryCount = 0
        (this.target as PayManager).connecting = false
    }

    /**
     * The scroll deltas are ignored. A missing btnAccept2 is skipped by the safe call, but a
     * container that is not a View throws.
     */
    override fun onScroll(dx: Int, dy: Int) {
        val overlay = target as AdController
        (overlay.container as View).findViewById<View>(R.id.btnAccept2)?.bringToFront()
    }

    override fun onAdClicked(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(splash.mType), " onAdClicked: ", ad.adUnitId)
        splash.onAdSdkClick(ad.networkName)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logWarningFields3("live_max", AdLog.getAdTypeName(splash.mType), " onAdDisplayFailed:")
        splash.onSdkImpressionFailed(ad.networkName, error.code.toString(), error.message)
        splash.tryLoadAd(0)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4(
            "live_max", AdLog.getAdTypeName(splash.mType), " onAdDisplayed: ", ad.adUnitId,
        )
        // The impression carries 0.0 as its second argument before MaxAdapter.notifyAdEvent
        // receives event 18 with the splash's type and place id.
        splash.onAdSdkImpression(ad.networkName, 0.0)
        MaxAdapter.notifyAdEvent(18, splash.mType, splash.mPlaceId, false, ad, false)
    }

    override fun onAdHidden(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(splash.mType), " onAdHidden: ", ad.adUnitId)
        splash.onAdSdkClose(ad.networkName)
        splash.tryLoadAd(0)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logWarningFields4(
            "live_max", AdLog.getAdTypeName(splash.mType), " onAdLoadFailed: ", AdLog.describeCode(error.code),
        )
        // The log shows AdLog.describeCode(error.code), while the report gets the code as a
        // decimal string.
        splash.onAdSdkLoadFailed(error.code.toString(), error.message)
        MaxAdapter.logAdLoadFailure(error, splash.mType)
        splash.tryLoadAd(0)
    }

    override fun onAdLoaded(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(splash.mType), " onAdLoaded: ", ad.adUnitId)
        // Unlike the failure and hide paths, a successful load does not call tryLoadAd.
        splash.onAdSdkLoaded(ad.networkName)
    }
}
