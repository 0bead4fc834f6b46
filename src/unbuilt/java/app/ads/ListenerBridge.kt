/*
 * Implements seven listener and callback interfaces on one class, with kind and target set at
 * construction. Each method casts target to the one type it needs, so an instance works only for
 * the callbacks that match its target. MAX ad events are logged and forwarded to an
 * IxriLinStarAdSplash, which reloads after a display failure, a hide or a load failure. MolocoAd
 * show events are relayed to a wrapped AdShowListener. The no-argument onAdLoaded stores a pending
 * ad in its cache, and billing callbacks manage PayManager's connection and retry count.
 */
package app.ads

import adload.AdLoadListener
import android.graphics.Rect
import android.util.Log
import app.accessors.DividerOrientation
import app.accessors.DividerStyle
import app.ixrilin.applovin.MaxAdapter
import app.log.AdLog
import app.talnenor.ScarFullScreenAd
import billing.BillingTask
import billing.PayManager
import cachedads.AdCache
import callbacks.ResultCallback
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.ixrilin.applovin.core.ad.IxriLinStarAdSplash
import com.ixrilin.base.IxriLinStarAppCompatActivityBase
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.widgets.DivSeparatorView
import com.yandex.div.internal.widget.tabs.ScrollableViewPager
import expressions.ValueResolver
import interstitial.InterstitialAdEntry
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.util.WeakHashMap
import pending.LoadRequest
import rewarded.RewardedAdEntry
import scar.ScarAdInfo
import scar.ScarLoadListener
import ui.layout.LayoutTarget

class ListenerBridge private constructor(@JvmField val kind: Int, @JvmField val target: Any?) :
    MaxAdListener,
    AdLoadListener,
    BillingClientStateListener,
    ResultCallback,
    AdShowListener,
    ScarLoadListener,
    org.chromium.net.c_2 {

    // Kind 12 keeps a weak map, every other kind keeps a Rect.
    constructor(kind: Int) : this(kind, if (kind != 12) Rect() else WeakHashMap<Any, Any>())

    /**
     * Typed constructors fix the kind: a Div2View gives 10, a ScrollableViewPager 11 and a
     * LayoutTarget 9; the view pager and layout may be null.
     */
    constructor(div2View: Div2View) : this(10, div2View)

    constructor(viewPager: ScrollableViewPager?) : this(11, viewPager)

    /**
     * Swaps (target, kind) into the primary constructor's order.
     */
    constructor(target: Any?, kind: Int) : this(kind, target)

    constructor(layout: LayoutTarget?) : this(9, layout)

    @Throws(FileNotFoundException::class)
    override fun openChannel(): FileChannel {
        // Throws FileNotFoundException when the target file cannot be opened. Closing the returned
        // channel also closes the stream, so the caller owns it.
        return FileInputStream(this.target as File).channel
    }

    override fun bindTarget(o: Any?) {
        // Only verifies that the target is an activity.
        this.target as IxriLinStarAppCompatActivityBase
    }

    override fun onAdClicked(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(splash.mType), " onAdClicked: ", ad.adUnitId)
        splash.onAdSdkClick(ad.networkName)
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        // The nullable cast accepts a null target, which makes every MolocoAd callback a no-op; a
        // non-null target must itself be an AdShowListener.
        val listener = this.target as AdShowListener?
        if (listener != null) {
            listener.onAdClicked(molocoAd)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logWarningFields3("live_max", AdLog.getAdTypeName(splash.mType), " onAdDisplayFailed:")
        splash.onSdkImpressionFailed(ad.networkName, error.code.toString(), error.message)
        // Requests a replacement after reporting the network, the error code as a decimal string
        // and the message.
        splash.tryLoadAd(0)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4(
            "live_max", AdLog.getAdTypeName(splash.mType), " onAdDisplayed: ", ad.adUnitId,
        )
        splash.onAdSdkImpression(ad.networkName, 0.0)
        // The place id comes through IxriLinStarAdSplash.getPlaceIdCopy and is sent with event 18
        // and the splash's type, after the impression is reported with 0.0 as its second argument.
        MaxAdapter.reportAdEvent(18, splash.mType, IxriLinStarAdSplash.getPlaceIdCopy(splash), false, ad, false)
    }

    override fun onAdHidden(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(splash.mType), " onAdHidden: ", ad.adUnitId)
        splash.onAdSdkClose(ad.networkName)
        // A hidden ad triggers tryLoadAd(0) once its close is reported.
        splash.tryLoadAd(0)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        val listener = this.target as AdShowListener?
        if (listener != null) {
            listener.onAdHidden(molocoAd)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logWarningFields4(
            "live_max", AdLog.getAdTypeName(splash.mType), " onAdLoadFailed: ", AdLog.describeCode(error.code),
        )
        splash.onAdSdkLoadFailed(error.code.toString(), error.message)
        MaxAdapter.instance
        val mType = splash.mType
        // The failure goes to MaxAdapter.logAdLoadFailure with the splash's type before
        // tryLoadAd(0) retries.
        MaxAdapter.logAdLoadFailure(error, mType)
        splash.tryLoadAd(0)
    }

    // Stores the loaded ad in the cache under its key; the ad's type depends on the kind.
    override fun onAdLoaded() {
        // Kind 5 expects an InterstitialAdEntry, kind 6 a RewardedAdEntry, and every other kind a
        // ScarFullScreenAd. The holder's cache, info and ad are all cast before put, so a mismatch
        // throws ClassCastException and nothing is stored.
        when (this.kind) {
            5 -> {
                val holder = this.target as LoadRequest
                val map = (holder.cache as AdCache).ads
                val info = holder.info as ScarAdInfo
                map.put(info.key, holder.ad as InterstitialAdEntry)
            }
            6 -> {
                val holder = this.target as LoadRequest
                val map = (holder.cache as AdCache).ads
                val info = holder.info as ScarAdInfo
                map.put(info.key, holder.ad as RewardedAdEntry)
            }
            else -> {
                val holder = this.target as LoadRequest
                val map = (holder.cache as AdCache).ads
                val info = holder.info as ScarAdInfo
                map.put(info.key, holder.ad as ScarFullScreenAd)
            }
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        val splash = this.target as IxriLinStarAdSplash
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(splash.mType), " onAdLoaded: ", ad.adUnitId)
        // Only reports the network name; no reload is requested on success.
        splash.onAdSdkLoaded(ad.networkName)
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        val listener = this.target as AdShowListener?
        if (listener != null) {
            listener.onAdShowFailed(molocoAdError)
        }
    }

    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        val listener = this.target as AdShowListener?
        if (listener != null) {
            listener.onAdShowSuccess(molocoAd)
        }
    }

    /**
     * Clears isConnecting, ends the client, then requests a retry. Exceptions from endConnection
     * are logged only when AdLog.enabled is set and do not stop the retry.
     */
    override fun onBillingServiceDisconnected() {
        AdLog.logWarning("live_google_pay", "Initialization failed:onBillingServiceDisconnected")
        val manager = this.target as PayManager
        manager.isConnecting = false
        val client = manager.billingClient
        if (client != null) {
            try {
                client.endConnection()
            } catch (e: Exception) {
                val s = com.applovin.mediation.adapters.a_2.l(e, StringBuilder("endConnection "))
                if (AdLog.enabled) {
                    Log.w("live_common", s)
                }
            }
        }
        // The count is checked before it is incremented. With maxRetries 2 and a count of 0,
        // requests go out at counts 0, 1 and 2, three in all, until onBillingSetupFinished resets
        // the count.
        if (manager.retryCount <= manager.maxRetries) {
            manager.retryCount++
            com.google.android.play.core.appupdate.c_2.e().d(6602, 2000L)
        }
    }

    /**
     * Every outcome ends by setting retryCount to 0 and isConnecting to false.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        AdLog.logDebugWithTag("live_google_pay", "onBillingSetupFinished ")
        // Code 0 is BillingResponseCode.OK. On it, the inapp and subs tasks start only while
        // getActivity() is non-null, while the subscription report and the inapp purchase query
        // run regardless; other codes go to logPayFailure with 3.
        if (result.getResponseCode() == 0) {
            val manager = this.target as PayManager
            AdLog.logDebugWithTag("live_google_pay", "Begin querying consumed product information.")
            if (manager.getActivity() == null) {
                Log.e("live_google_pay", "mActivity is null")
            } else {
                com.google.android.play.core.appupdate.c_2.e().c(BillingTask(manager, "inapp", 0))
            }

            AdLog.logDebugWithTag("live_google_pay", "Begin querying subscription product information.")
            if (manager.getActivity() == null) {
                Log.e("live_google_pay", "mActivity is null")
            } else {
                com.google.android.play.core.appupdate.c_2.e().c(BillingTask(manager, "subs", 0))
            }

            AdLog.logDebugWithTag("live_google_pay", "Begin querying valid subscription information.")
            manager.reportSubscriptions()

            AdLog.logDebugWithTag("live_google_pay", "Begin querying the consumption product order status.")
            manager.queryPurchases("inapp")
        } else {
            PayManager.logPayFailure(3, result)
        }
        (this.target as PayManager).retryCount = 0
        (this.target as PayManager).isConnecting = false
    }

    companion object {
        @JvmStatic
        fun applyDivider(view: DivSeparatorView, divider: DividerStyle?, resolver: ValueResolver) {
            // With no divider, the view gets the fixed colour 335544320 and is horizontal.
            if (divider == null) {
                view.setDividerColor(335544320)
                view.setHorizontal(true)
            } else {
                view.setDividerColor((divider.color.evaluate(resolver) as Number).toInt())
                // The colour and orientation expressions are evaluated against resolver on each
                // call. Any orientation other than HORIZONTAL makes the view vertical, and a
                // colour value that is not a Number throws.
                view.setHorizontal((divider.orientation.evaluate(resolver) as DividerOrientation) == DividerOrientation.HORIZONTAL)
            }
        }
    }
}
