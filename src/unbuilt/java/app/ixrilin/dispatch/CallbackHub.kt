/*
 * Routes many unrelated callback and helper interfaces through one class. An integer type code and
 * an untyped delegate decide what each instance serves. Every method casts the delegate to the
 * single type it needs and forwards to it. An instance therefore answers correctly only the
 * callbacks that match the delegate it was built with. Four roles recur: a tracker map that gates
 * and dispatches pooled analytics events, an MRAID view that receives expand, resize and lifecycle
 * intentions, an interstitial context that receives MAX ad callbacks, and a billing bridge whose
 * purchase updates drive reporting and consume or acknowledge steps. Two shared instances live in
 * the companion object.
 */
package app.ixrilin.dispatch

import adcore.LoadMode
import adcore.MraidError
import adrequest.AdLoadListener
import adrequest.AdRequest
import adstore.AdStore
import adtracking.AdEventObserver
import android.content.SharedPreferences
import android.media.MediaCodec
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import billing.ClassUtil
import charsets.TextCharsets
import codec.InputBufferEnqueuer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.explorestack.iab.mraid.MraidAdView
import com.explorestack.iab.mraid.MraidView
import com.google.android.exoplayer2.drm.DrmSession
import com.ixrilin.adapter.TrackerAdapter
import com.ixrilin.applovin.core.ad.IxriLinStarAdInterstitial
import com.ixrilin.event.IxriLinStarEvent
import com.ixrilin.model.IxriLinStarDeepLinkData
import com.ixrilin.pay.IxriLinStarPayData
import com.ixrilin.util.IxriLinStarBundle
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
import com.singular.sdk.SingularLinkHandler
import com.singular.sdk.SingularLinkParams
import collection.NodeVector
import common.LoadBinding
import common.WorkerThreadFactory
import component.ProvidedComponent
import app.media.ObjectWrapper
import crypto.SampleCryptoInfo
import deeplink.SingularTracker
import drm.NativeIconHolderKt
import drmevents.DrmEventDispatcher
import eventkeys.EventNames
import execution.DefinitionRunner
import firebase.FirebaseTracker
import inject.ComponentProvider
import json.InstanceFactory
import layout.GravityMapper
import layout.TreeNode
import loadevents.LoadEventRecord
import loader.LoaderCallback
import loader.LoaderTask
import loader.NativeIconKt
import loader.ParsedLoadable
import logging.Logger
import ixrilin.applovin.bridge.IxriLinStarMaxAd
import mraid.AdLog
import mraid.AdViewIntentionListener
import mraid.MraidEventListener
import mraid.OrientationRequest
import mraid.ResizeRequest
import mraid.ScreenGeometry
import mraid.ViewLookup
import network.ConnectionStarter
import org.chromium.net.c_2
import paynotify.PayResultNotifier
import app.pay.PayBridgeBase
import pool.NativeContentKt
import primaryad.PrimaryAd
import registry.DefinitionRegistry
import retry.RetryAction
import schema.Definition
import secondaryad.SecondaryAd
import services.ServiceRegistry
import singular.SingularPurchaseReporter
import source.ManifestMediaSource
import state.StateObserver
import state.StateRecord
import support.ChannelSource
import support.InstanceAllocator
import task.CancellableTask
import textio.TextStreamReader
import tracking.EventTracker
import tracking.NotificationTracker
import tracking.TrackChannel
import tracking.TrackerEntry
import tracking.TrackerMap
import viewkit.CloseStyles
import viewkit.ViewTools
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileChannel
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Each interface method uses an unchecked `as` cast on the delegate. Calling a method whose
 * delegate type differs from what the instance was built with throws ClassCastException, and
 * callers must pair the instance with the right callback role.
 */
class CallbackHub : LoaderCallback, InputBufferEnqueuer, PurchasesUpdatedListener, ComponentProvider,
    SingularLinkHandler, InstanceFactory, j, ChannelSource, AdLoadListener, c_2, AdViewIntentionListener,
    ConnectionStarter, MaxAdListener {

    /**
     * Fixed at construction. Only onAdLoaded() reads it after that, to choose between the
     * PrimaryAd and SecondaryAd casts.
     */
    val type: Int
    /**
     * Untyped target of every forwarded call. It is null only for the (type, flag) constructor, or
     * when a caller passes null to the (delegate, type) constructor.
     */
    var delegate: Any? = null

    // The type code picks the delegate this instance wraps.
    constructor(type: Int) {
        this.type = type
        // Codes 1, 4, 9, 18 and 20 create an empty container. Every other code, including 0 used
        // by getInstance(), creates an executor with one core and one maximum thread and an
        // unbounded queue. Tasks sent through post() then run one at a time in submission order.
        when (type) {
            1 -> delegate = TrackerMap()
            4 -> delegate = CopyOnWriteArrayList<Any?>()
            9 -> delegate = DefinitionRegistry()
            18 -> delegate = LinkedHashMap<Any?, Any?>()
            20 -> {
                val vector = NodeVector<TreeNode>()
                // The node vector starts with 16 empty slots and a size of 0, so its first 16
                // additions fit without growing.
                vector.items = arrayOfNulls(16)
                vector.size = 0
                delegate = vector
            }
            else -> delegate = ThreadPoolExecutor(
                1, 1, 0L,
                TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), WorkerThreadFactory(4)
            )
        }
    }

    /**
     * Sets only the type code. The flag is ignored and the delegate stays null, so any method that
     * casts the delegate to a non-null type fails on this instance.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Wraps an existing object, such as an MRAID view, interstitial context, billing bridge or
     * media codec, under a caller-chosen code.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    constructor(stream: InputStream) {
        // The code 11 is fixed here. The stream is wrapped in a text reader that uses the default
        // charset from TextCharsets.
        type = 11
        delegate = TextStreamReader(stream, TextCharsets.DEFAULT)
    }

    override fun onAdLoaded() {
        // Type 21 stores the binding's result as a PrimaryAd. Every other type stores it as a
        // SecondaryAd. Both go into the store's loaded collection under the request key, so a
        // result of the other class fails the cast.
        when (type) {
            21 -> {
                val binding = delegate as LoadBinding
                (binding.store as AdStore).loaded.put((binding.request as AdRequest).key, binding.result as PrimaryAd)
            }
            else -> {
                val binding = delegate as LoadBinding
                (binding.store as AdStore).loaded.put((binding.request as AdRequest).key, binding.result as SecondaryAd)
            }
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // All MAX callbacks below expect the delegate to be the interstitial context. Its mType
        // only selects the label in log lines and the value passed to reports.
        val context = delegate as IxriLinStarAdInterstitial

        Logger.debug(
            "live_max", Logger.adTypeName(context.mType),
            " onAdLoaded: Loaded successfully ",
            ad.adUnitId
        )
        // Hands the network that won the load back to the context. Nothing is reported from this
        // callback.
        context.onAdSdkLoaded(ad.networkName)
    }

    /**
     * Registers a tracker once per channel. A second call for a channel that already has an entry
     * is ignored, even with a different tracker. The tracker must also be a TrackerAdapter or the
     * cast throws.
     */
    fun register(channel: TrackChannel, tracker: EventTracker) {
        val trackers = delegate as TrackerMap
        if (!trackers.containsKey(channel)) {
            val entry = TrackerEntry()
            entry.adapter = tracker as TrackerAdapter
            trackers.put(channel, entry)
        }
    }

    /**
     * Always queues from offset 0 of the codec input buffer, so callers must have written the
     * sample at the buffer's start.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun queueSecureInputBuffer(index: Int, cryptoInfo: SampleCryptoInfo, presentationTimeUs: Long, flags: Int) {
        // Unwraps the platform crypto info held by the sample crypto wrapper before passing it to
        // the codec, again at offset 0.
        val frameworkCryptoInfo = cryptoInfo.frameworkCryptoInfo
        (delegate as MediaCodec).queueSecureInputBuffer(index, 0, frameworkCryptoInfo, presentationTimeUs, flags)
    }

    override fun onLoadCompleted(task: LoaderTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        // Expects a parsed loadable whose result is a Long timestamp in milliseconds, and a
        // manifest media source as delegate.
        val loadable = task as ParsedLoadable
        val source = delegate as ManifestMediaSource
        val record = LoadEventRecord()
        // Reports the completion with placeholder arguments. The two long values are both
        // -9223372036854775807, one above Long.MIN_VALUE.
        source.eventDispatcher.loadCompleted(
            record, loadable.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L
        )
        // Offset equals the loaded timestamp minus the local elapsed-realtime at completion. For
        // example, a result of 5000 at elapsedRealtimeMs 2000 gives an offset of 3000. The
        // manifest is processed only after the offset is stored, so processing sees the new value.
        source.elapsedRealtimeOffsetMs = (loadable.result as Long) - elapsedRealtimeMs
        source.processManifest(true)
    }

    override fun construct(): Any {
        // The delegate must be a Class. Any failure in the allocator, such as a type it cannot
        // instantiate, is rethrown as a RuntimeException that names the class and keeps the cause.
        val rawType = delegate as Class<*>
        try {
            return InstanceAllocator.DEFAULT.newInstance(rawType)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + rawType +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    override fun createConnection() {}

    @Throws(FileNotFoundException::class)
    override fun openChannel(): FileChannel {
        // Opens the delegate File for reading and returns its channel. A missing file surfaces as
        // FileNotFoundException from the stream constructor.
        val inputStream = FileInputStream(delegate as File)
        val channel = inputStream.channel
        return channel
    }

    /**
     * Mirrors onLoadCompleted(). It reports the error with the same placeholder arguments and a
     * trailing true flag, then passes the error to the source.
     */
    override fun onLoadError(task: LoaderTask, error: IOException, errorCount: Int): RetryAction {
        val loadable = task as ParsedLoadable
        val source = delegate as ManifestMediaSource
        val record = LoadEventRecord()
        source.eventDispatcher.loadError(
            record, loadable.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L, error, true
        )
        source.onUtcTimestampResolutionError(error)
        // Always returns NO_RETRY, whatever the error or errorCount, so the failed load is not
        // retried.
        return NativeIconKt.NO_RETRY
    }

    override fun flush() {}

    /**
     * Stores each button under its `a` key. A later button with the same key replaces the value
     * but keeps the first insertion position, because LinkedHashMap orders by first insertion.
     */
    override fun g(button: d_2) {
        (delegate as LinkedHashMap<Any?, d_2>).put(button.a, button)
    }

    fun post(task: Runnable) {
        // Any exception from execute is printed and swallowed, including a rejection once the
        // executor is shut down, so the task is silently dropped.
        try {
            (delegate as ThreadPoolExecutor).execute(task)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putPreference(key: String, value: String) {
        // Returns without writing when the delegate is null. apply() writes asynchronously, so a
        // read right after may see the old value only through another SharedPreferences instance.
        val prefs = delegate as SharedPreferences? ?: return
        prefs.edit().putString(key, value).apply()
    }

    fun onEvent(dispatcher: DrmEventDispatcher?) {}

    /**
     * Gate for the push methods. A channel without a registered entry logs a notice naming the
     * channel key and event and returns false.
     */
    fun isRegistered(channel: TrackChannel, eventName: String): Boolean {
        return if ((delegate as TrackerMap).containsKey(channel)) {
            true
        } else {
            Logger.notice("live_common_notification", "push not find ", channel.key, " type:", eventName)
            false
        }
    }

    /**
     * Forwards only the loadable. The timing arguments and the released flag are not used.
     */
    override fun onLoadCanceled(task: LoaderTask, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val loadable = task as ParsedLoadable
        (delegate as ManifestMediaSource).onLoadCanceled(loadable)
    }

    override fun onAdClicked(ad: MaxAd) {
        // A click reports code 9, with the report's fourth argument false.
        val context = delegate as IxriLinStarAdInterstitial

        Logger.debug("live_max", Logger.adTypeName(context.mType), " onAdClicked: ", ad.adUnitId)
        context.onAdSdkClick(ad.networkName)
        // The extra payload comes from the context's clickExtra helper. Each callback below uses
        // its own helper and report code.
        IxriLinStarMaxAd.report(
            9,
            context.mType,
            IxriLinStarAdInterstitial.clickExtra(context),
            false,
            ad, false
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A display failure logs the error, tells the context, starts a fresh load, and then
        // reports code 21 with true.
        val context = delegate as IxriLinStarAdInterstitial

        Logger.error(
            "live_max", Logger.adTypeName(context.mType), " onAdDisplayFailed: code :",
            Logger.codeName(error.code), ", msg : ", error.message,
            "adUnitId: ",
            ad.adUnitId,
            "", "", ""
        )
        context.onSdkImpressionFailed(
            ad.networkName,
            Integer.toString(error.code),
            error.message
        )
        // Requests a new ad immediately after the failed display. onAdHidden() and
        // onAdLoadFailed() do the same, so each of these three ends starts the next load.
        context.tryLoadAd(0)

        IxriLinStarMaxAd.report(
            21,
            context.mType,
            IxriLinStarAdInterstitial.showErrorExtra(context),
            true,
            ad, false
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val context = delegate as IxriLinStarAdInterstitial

        Logger.debug("live_max", Logger.adTypeName(context.mType), " onAdDisplayed: ", ad.adUnitId)

        // Passes revenue multiplied by 1000. For example, a revenue of 0.002 becomes 2.0.
        context.onAdSdkImpression(ad.networkName, ad.revenue * 1000)

        IxriLinStarMaxAd.report(
            18,
            context.mType,
            IxriLinStarAdInterstitial.impressionExtra(context),
            false,
            ad, false
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        val context = delegate as IxriLinStarAdInterstitial
        Logger.debug(
            "live_max",
            Logger.adTypeName(context.mType), " onAdHidden: Closed  ",
            ad.adUnitId
        )

        // Reports the dismissal (code 1, true) before telling the context the ad closed and before
        // reloading.
        IxriLinStarMaxAd.report(
            1,
            context.mType,
            IxriLinStarAdInterstitial.dismissExtra(context),
            true,
            ad, false
        )

        context.onAdSdkClose(ad.networkName)
        context.tryLoadAd(0)
    }

    /**
     * Load failures get no MaxAd, so only the ad unit id string is logged.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val context = delegate as IxriLinStarAdInterstitial

        Logger.error(
            "live_max", Logger.adTypeName(context.mType), " onAdLoadFailed: code :",
            Logger.codeName(error.code), ", msg : ", error.message, "adUnitId: ",
            adUnitId, "", "", ""
        )

        context.onAdSdkLoadFailed(
            error.code.toString(),
            error.message
        )

        // Called for its side effect of creating or fetching the singleton before the static
        // failure report runs.
        IxriLinStarMaxAd.getInstance()
        IxriLinStarMaxAd.reportLoadFailed(error, context.mType)
        // Requests another load right after a failure. Nothing shown limits the retries.
        context.tryLoadAd(0)
    }

    override fun onCancel() {
        (delegate as CancellableTask).cancel()
    }

    /**
     * Forwards the requested orientation to the MRAID view. onExpandIntention() makes the same
     * call after expanding.
     */
    override fun onChangeOrientationIntention(view: MraidAdView, orientation: OrientationRequest) {
        (delegate as MraidView).j(orientation)
    }

    override fun onCloseIntention(view: MraidAdView) {
        (delegate as MraidView).m()
    }

    override fun onExpandIntention(
        view: MraidAdView,
        webView: WebView,
        orientation: OrientationRequest,
        useCustomClose: Boolean
    ): Boolean {
        // Reuses the existing expanded container when it is still attached. Otherwise it builds a
        // new one and adds it to the root view found for the view's context, or for the view's own
        // context when q() returns null.
        val mraidView = delegate as MraidView
        val expandedView = mraidView.m
        if (expandedView == null || expandedView.parent == null) {
            val context = mraidView.q()
            val parent = ViewLookup.findRootView(context ?: mraidView.context, mraidView)
            // Without a ViewGroup root there is nowhere to attach the container, so the expand is
            // refused by returning false.
            if (parent !is ViewGroup) {
                AdLog.error("MraidView", "Can't add resized view because can't find required parent")
                return false
            }
            val container = com.explorestack.iab.view.a_2(mraidView.context)
            mraidView.m = container
            // The MRAID view receives close clicks from the container.
            container.setCloseClickListener(mraidView)
            parent.addView(mraidView.m)
        }
        // The web view is detached first because Android's addView throws when the child already
        // has a parent, for example while it is still inside the inline ad.
        ViewTools.detachFromParent(webView)
        mraidView.m.addView(webView)
        // Applies the close-button setting to the expanded container, then the orientation
        // request. Both run only after the web view is inside the container.
        mraidView.h(mraidView.m, useCustomClose)
        mraidView.j(orientation)
        return true
    }

    override fun onExpanded(view: MraidAdView) {
        val mraidView = delegate as MraidView
        // Notifies only when a listener is set. No other step of expansion depends on it.
        val listener: MraidEventListener? = mraidView.q
        if (listener != null) {
            listener.onExpand(mraidView)
        }
    }

    /**
     * Failure, expiry and show-failure callbacks share one pattern. The observer's onError runs
     * first, then the matching listener method, and each is skipped when null.
     */
    override fun onMraidAdViewExpired(view: MraidAdView, error: MraidError) {
        val mraidView = delegate as MraidView
        val observer: AdEventObserver? = mraidView.r
        if (observer != null) {
            observer.onError(error)
        }
        val listener: MraidEventListener? = mraidView.q
        if (listener != null) {
            listener.onExpired(mraidView, error)
        }
    }

    override fun onMraidAdViewLoadFailed(view: MraidAdView, error: MraidError) {
        val mraidView = delegate as MraidView
        val observer: AdEventObserver? = mraidView.r
        if (observer != null) {
            observer.onError(error)
        }
        val listener: MraidEventListener? = mraidView.q
        if (listener != null) {
            listener.onLoadFailed(mraidView, error)
        }
    }

    override fun onMraidAdViewPageLoaded(view: MraidAdView, url: String, webView: WebView, useCustomClose: Boolean) {
        val mraidView = delegate as MraidView
        // Hides the loading indicator before any further callback runs.
        mraidView.setLoadingVisible(false)
        // When the check on `k` passes, the close-button setting is applied to the MRAID view
        // itself, not to an expanded container.
        if (mraidView.k.f()) {
            mraidView.h(mraidView, useCustomClose)
        }
        val observer: AdEventObserver? = mraidView.r
        if (observer != null) {
            observer.onAdViewReady(webView)
        }
        // o() runs only for a full load and only when the loaded URL is not the blank placeholder
        // page. Loading that empty data URL does not trigger it.
        if (mraidView.s == LoadMode.FullLoad && url != "data:text/html,<html></html>") {
            mraidView.o()
        }
    }

    override fun onMraidAdViewShowFailed(view: MraidAdView, error: MraidError) {
        val mraidView = delegate as MraidView
        val observer: AdEventObserver? = mraidView.r
        if (observer != null) {
            observer.onError(error)
        }
        val listener: MraidEventListener? = mraidView.q
        if (listener != null) {
            listener.onShowFailed(mraidView, error)
        }
    }

    /**
     * The observer is told first, then the listener, matching the failure callbacks above.
     */
    override fun onMraidAdViewShown(view: MraidAdView) {
        val mraidView = delegate as MraidView
        val observer: AdEventObserver? = mraidView.r
        if (observer != null) {
            observer.onAdShown()
        }
        val listener: MraidEventListener? = mraidView.q
        if (listener != null) {
            listener.onShown(mraidView)
        }
    }

    override fun onMraidLoadedIntention(view: MraidAdView) {
        (delegate as MraidView).o()
    }

    override fun onOpenBrowserIntention(view: MraidAdView, url: String) {
        val mraidView = delegate as MraidView
        // Without a listener the request is dropped entirely. The loading indicator is not shown
        // and no click is recorded.
        if (mraidView.q == null) {
            return
        }
        // Shows loading and records the click before handing the URL to the listener. The MRAID
        // view is passed again as the final argument.
        mraidView.setLoadingVisible(true)
        val observer: AdEventObserver? = mraidView.r
        if (observer != null) {
            observer.onAdClicked()
        }
        mraidView.q.onOpenBrowser(mraidView, url, mraidView)
    }

    override fun onPlayVideoIntention(view: MraidAdView, url: String) {
        val mraidView = delegate as MraidView
        val listener: MraidEventListener? = mraidView.q
        if (listener != null) {
            listener.onPlayVideo(mraidView, url)
        }
    }

    /**
     * Requires the delegate to be the billing bridge. A null purchase list with OK, or any non-OK
     * code, ends in onPurchaseFailed. OK with purchases processes each purchase in turn.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: List<Purchase>?) {
        val context = delegate as PayBridgeBase

        // The pending delay is consumed before the null check, so the delayed message is scheduled
        // (1000 ms) even when billingResult is null. It happens once, because the flag is cleared.
        if (context.pendingPlayDelay) {
            Logger.log(
                "live_google_pay",
                "Delay setting can play and switch background interstitial screen"
            )
            context.pendingPlayDelay = false
            ServiceRegistry.scheduler().sendDelayed(6603, 1000L)
        }
        if (billingResult == null) {
            Log.e("live_google_pay", "doPurchasesUpdated: null BillingResult")
            return
        }
        // The debug message is read only when debug logging is on.
        val responseCode = billingResult.responseCode
        if (Logger.isDebug) {
            val debugMessage = billingResult.debugMessage
            Logger.debug("live_google_pay", "doPurchasesUpdated responseCode:", responseCode.toString() + ", debugMessage:", debugMessage)
        }
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases == null) {
                    Logger.log(
                        "live_google_pay",
                        "doPurchasesUpdated: null purchase list"
                    )
                    context.onPurchaseFailed(billingResult)
                    return
                }
                // Each purchase is handled on its own. A continue further down skips only the
                // consume step for that purchase.
                for (purchase in purchases) {
                    val productId = ClassUtil.productIdOf(purchase)
                    // Falls back to a new pay data object when the product is not known. Quantity,
                    // order id and status are then filled from the purchase itself.
                    var payData = context.findPayData(productId)
                    if (payData == null) {
                        payData = IxriLinStarPayData()
                    }
                    payData.mQuantity = purchase.quantity
                    payData.mOrderId = purchase.orderId
                    var consumable = false
                    // State 1 is the billing library's PURCHASED state. Status starts at 1 and
                    // either order-id check below can lower it to 2.
                    if (purchase.purchaseState == 1) {
                        payData.mStatus = 1
                        payData.mPurchaseTime = purchase.purchaseTime
                        val mOrderId = payData.mOrderId
                        // A non-null order id without the expected prefix is marked as status 2
                        // and logged as an exception. The stricter pattern check below can mark it
                        // again.
                        if (mOrderId != null && !mOrderId.startsWith("GPA.")) {
                            payData.mStatus = 2
                            Logger.exception(
                                "live_google_pay",
                                Exception("Pay failed, OrderId is error, mOrderId=" + payData.mOrderId)
                            )
                        }
                        // The order id must match the whole pattern. "GPA.1234-5678-9012-34567"
                        // matches, while "GPA.1234-5678" or a value with trailing text does not
                        // and becomes status 2.
                        val p = Pattern.compile("^GPA\\.\\d{4}-\\d{4}-\\d{4}-\\d{5}$")
                        val m = p.matcher(payData.mOrderId)
                        if (!m.matches()) {
                            payData.mStatus = 2
                            Logger.exception(
                                "live_google_pay",
                                Exception("Pay failed, OrderId is error, mOrderId=" + payData.mOrderId)
                            )
                        }
                        // The pay-result event is pushed for every purchased order, whatever the
                        // status, before the status is checked again.
                        val bundle = IxriLinStarBundle.obtain(EventNames.ORDER_ID, payData.mOrderId)
                        bundle.putString(EventNames.PRODUCT_ID, payData.mProductId)
                        bundle.extras.putInt(EventNames.PAY_STATUS, payData.mStatus)
                        bundle.putString(EventNames.CURRENCY, payData.mPriceCurrencyCode)
                        // Converts micros to units with float division. For example, 1990000
                        // micros becomes 1.99, which gains the usual float rounding noise when
                        // widened to Double.
                        bundle.extras.putDouble(EventNames.VALUE, (payData.mPriceAmountMicros / 1E06f).toDouble())
                        bundle.putString(EventNames.PAY_SOURCE, context.paySource)
                        ServiceRegistry.eventManager()
                            .pushEventWithString(TrackChannel.DataTower, "TrackNBundle", EventNames.PAY_RESULT, bundle)
                        bundle.recycle()
                        // The result goes to the notifier only when a pay callback is set. This
                        // holds for both the success and the failure branch.
                        if (context.payCallback != null) {
                            PayResultNotifier.dispatch(payData)
                        }
                        // Revenue and the Firebase success count are sent only when both order-id
                        // checks passed. The Singular reporter and Firebase are each skipped when
                        // absent.
                        if (payData.mStatus == 1) {
                            val reporter = ServiceRegistry.modules().find("live_singular") as SingularPurchaseReporter?
                            if (reporter != null) {
                                reporter.trackRevenue(
                                    payData.mPriceCurrencyCode,
                                    (payData.mPriceAmountMicros / 1E06f).toDouble(),
                                    purchase
                                )
                            }
                            ServiceRegistry.analytics()
                            val track = IxriLinStarBundle.obtain(
                                EventNames.VALUE,
                                productId
                            )
                            if (ServiceRegistry.firebase() != null) {
                                val firebaseManager: FirebaseTracker =
                                    ServiceRegistry.firebase() as FirebaseTracker
                                firebaseManager.logEvent(
                                    track.toBundle(),
                                    "purchase_success_times"
                                )
                            }
                            track.recycle()
                        }
                        Logger.info("live_google_pay", "Pay Success:", productId)
                        // Only pay data of type 1 is consumed. Other purchased products fall
                        // through to acknowledgement.
                        if (payData.mType == 1) {
                            consumable = true
                        }
                    } else {
                        // Any state other than purchased, pending included, is dispatched as
                        // status 2.
                        Logger.log("live_google_pay", "Pay Failed2")
                        payData.mStatus = 2
                        if (context.payCallback != null) {
                            PayResultNotifier.dispatch(payData)
                        }
                    }
                    // A purchase that is not purchased gets no consume or acknowledge step. State
                    // 2, the library's PENDING state, is only logged.
                    if (purchase.purchaseState != 1) {
                        if (purchase.purchaseState == 2) {
                            Logger.info("live_google_pay", "Pending orders:", ClassUtil.productIdOf(purchase))
                        }
                    } else {
                        val billKey = ClassUtil.productIdOf(purchase)
                        val payDataMap = context.payDataMap
                        // A pay type of 1 means in-app, and any other stored entry means
                        // subscription. A product missing from the map yields null, so neither
                        // consume nor acknowledge runs.
                        val billType: String? = if (payDataMap.containsKey(billKey)) {
                            val billData = payDataMap[billKey] as IxriLinStarPayData?
                            if (billData != null && billData.mPayType == 1) {
                                BillingClient.ProductType.INAPP
                            } else {
                                BillingClient.ProductType.SUBS
                            }
                        } else {
                            null
                        }
                        if (BillingClient.ProductType.INAPP == billType) {
                            if (consumable) {
                                val purchaseToken = purchase.purchaseToken
                                // When the client is gone, consumption for this purchase is
                                // skipped and the loop moves to the next purchase.
                                if (context.billingClient == null) continue
                                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
                                // The wrapper acts as the consume listener and carries the bridge
                                // and token to the asynchronous result.
                                val consumeResponseListener = ObjectWrapper(false, context, purchaseToken)
                                context.billingClient.consumeAsync(consumeParams, consumeResponseListener)
                            } else if (!purchase.isAcknowledged) {
                                // Non-consumable in-app purchases and subscriptions are
                                // acknowledged only once. Purchases already acknowledged are
                                // skipped.
                                context.acknowledgePurchase(purchase.purchaseToken)
                            }
                        } else if (BillingClient.ProductType.SUBS == billType && !purchase.isAcknowledged) {
                            context.acknowledgePurchase(purchase.purchaseToken)
                        }
                    }
                }
            }
            // Cancellation, configuration errors, already-owned items and all other codes reach
            // onPurchaseFailed. Only the first three log a specific message.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Logger.log("live_google_pay", "doPurchasesUpdated: User canceled the purchase/User canceled")
                context.onPurchaseFailed(billingResult)
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Logger.warn("live_google_pay", "doPurchasesUpdated: Developer error Configuration not recognized. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with the release key.")
                context.onPurchaseFailed(billingResult)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger.warn("live_google_pay", "doPurchasesUpdated: The user already owns this item/User already owns this product")
                context.onPurchaseFailed(billingResult)
            }
            else -> context.onPurchaseFailed(billingResult)
        }
    }

    override fun onResizeIntention(
        view: MraidAdView,
        webView: WebView,
        resize: ResizeRequest,
        screen: ScreenGeometry
    ): Boolean {
        val mraidView = delegate as MraidView
        val resizedView = mraidView.l
        // Uses the same attach-or-reuse logic as onExpandIntention(), with the separate `l`
        // container for resized content.
        if (resizedView == null || resizedView.parent == null) {
            val context = mraidView.q()
            val parent = ViewLookup.findRootView(context ?: mraidView.context, mraidView)
            if (parent !is ViewGroup) {
                AdLog.error("MraidView", "Can't add resized view because can't find required parent")
                return false
            }
            val container = com.explorestack.iab.view.a_2(mraidView.context)
            mraidView.l = container
            container.setCloseClickListener(mraidView)
            parent.addView(mraidView.l)
        }
        ViewTools.detachFromParent(webView)
        mraidView.l.addView(webView)
        mraidView.getContext()
        // The close style starts from the view's `B` setting. Its gravity is then replaced from
        // the requested close position.
        val closeStyle = CloseStyles.create(mraidView.B)
        // Split the close button position into horizontal and vertical gravity.
        closeStyle.horizontalGravity = GravityMapper.toGravity(resize.closePosition) and 7
        // The masks 7 and 0x70 equal Android's horizontal and vertical gravity masks. For example,
        // a value of TOP|RIGHT (0x35) gives horizontal 0x05 and vertical 0x30.
        closeStyle.verticalGravity = GravityMapper.toGravity(resize.closePosition) and 0x70
        mraidView.l.setCloseStyle(closeStyle)
        // Applies the `u` setting with false to the resized container before it is sized.
        mraidView.l.e(mraidView.u, false)
        AdLog.debug("MraidView", "setResizedViewSizeAndPosition: %s", resize)
        // Sizes and offsets arrive in dp and are converted to pixels. At density 2, a 10 dp
        // offsetX with adRect.left 100 gives leftMargin 120. The margins are relative to the ad's
        // current rectangle.
        if (mraidView.l != null) {
            val width = ViewTools.dpToPx(mraidView.context, resize.width)
            val height = ViewTools.dpToPx(mraidView.context, resize.height)
            val offsetX = ViewTools.dpToPx(mraidView.context, resize.offsetX)
            val offsetY = ViewTools.dpToPx(mraidView.context, resize.offsetY)
            val params = FrameLayout.LayoutParams(width, height)
            val adRect = screen.adRect
            params.leftMargin = adRect.left + offsetX
            params.topMargin = adRect.top + offsetY
            mraidView.l.layoutParams = params
        }
        return true
    }

    /**
     * Copies the link, passthrough and deferred flag into a new data object, then hands it to the
     * tracker's deep-link listener before logging.
     */
    override fun onResolved(param: SingularLinkParams) {
        val lADeepLinkData = IxriLinStarDeepLinkData()
        lADeepLinkData.mDeeplink = param.getDeeplink()
        lADeepLinkData.mPassthrough = param.getPassthrough()
        lADeepLinkData.mIsDeferred = param.isDeferred
        val tracker = delegate as SingularTracker
        tracker.deepLinkListener.onDeepLink(lADeepLinkData)
        // The full data is printed only in debug builds. Otherwise an empty string is logged after
        // the label.
        Logger.info("live_singular", "onResolved: ", if (Logger.isDebug) lADeepLinkData.toString() else "")
        SingularTracker.logStage("B")
    }

    /**
     * Ignored entirely while `w` is set.
     */
    override fun onSyncCustomCloseIntention(view: MraidAdView, useCustomClose: Boolean) {
        val mraidView = delegate as MraidView
        if (mraidView.w) {
            return
        }
        // E latches: it becomes true the first time custom close is requested and is never reset
        // here. k() still receives every value.
        if (useCustomClose && !mraidView.E) {
            mraidView.E = true
        }
        mraidView.k(useCustomClose)
    }

    /**
     * Returns the delegate cast to the DRM exception type, or null when the delegate is null.
     */
    fun getDrmException(): DrmSession.DrmSessionException? {
        return delegate as DrmSession.DrmSessionException?
    }

    /**
     * Resets a pooled event to the channel and name with no payload, then looks up that channel's
     * entry. Exceptions are logged instead of thrown.
     */
    fun clearEvent(channel: TrackChannel, eventName: String) {
        val event = obtainEvent(channel, eventName)
        if (event != null) {
            event.resetData(channel, eventName, null, null, null, null)
            try {
                val entry = (delegate as TrackerMap)[event.mEventTrack] as TrackerEntry?
                if (entry != null) {
                    val adapter = entry.adapter
                    if (adapter != null) {
                        val notificationTracker = adapter as NotificationTracker
                    }
                }
            } catch (e: Exception) {
                Logger.exception("live_common", e)
            }
        }
    }

    /**
     * Always returns the same fixed scheme UUID constant.
     */
    fun getUuid(): UUID {
        return NativeIconHolderKt.SCHEME_UUID
    }

    override fun setParameters(params: Bundle) {
        (delegate as MediaCodec).setParameters(params)
    }

    override fun shutdown() {}

    override fun start() {}

    /**
     * Always 1.
     */
    fun getVersion(): Int {
        return 1
    }

    /**
     * Copies the stored buttons into a new list in map insertion order. Later changes to the map
     * do not affect the returned list.
     */
    fun toButtonList(): ArrayList<d_2> {
        val pairs = (delegate as LinkedHashMap<Any?, d_2>).toList()
        val list = ArrayList<d_2>(pairs.size)
        for (pair in pairs) {
            list.add(pair.second)
        }
        return list
    }

    /**
     * Both push helpers check registration first. An unregistered channel only produces the notice
     * from isRegistered().
     */
    fun pushEvent(channel: TrackChannel, eventName: String, arg: Any?) {
        if (isRegistered(channel, eventName)) pushEventFull(channel, eventName, arg, null, null)
    }

    fun pushEventWithString(channel: TrackChannel, eventName: String, args: String?, act: Any?) {
        if (isRegistered(channel, eventName)) {
            pushEventFull(channel, eventName, args, act, null)
        }
    }

    /**
     * Does not check registration itself. An unknown channel simply finds no entry, and the event
     * is still cleaned and recycled.
     */
    fun pushEventFull(
        channel: TrackChannel,
        eventName: String,
        args: Any?,
        extra: Any?,
        action: Any?
    ) {
        val event = obtainEvent(channel, eventName)
        if (event != null) {
            // Resets the event's fields from the arguments. The entry is then found by the event's
            // mEventTrack, not directly by the channel argument.
            event.resetData(channel, eventName, args, extra, action, null)
            try {
                val entry = (delegate as TrackerMap)[event.mEventTrack] as TrackerEntry?
                if (entry != null) {
                    val adapter = entry.adapter
                    if (adapter != null) {
                        (adapter as EventTracker).track(event)
                    }
                }
            } catch (e: Exception) {
                Logger.exception("IxriLinStarEventMgr push=", e)
            }

            // The event is cleaned before it goes back to the pool, so the next obtainEvent() does
            // not see stale data.
            event.clean()
            NativeContentKt.recycle(event)
        }
    }

    fun addDefinition(definition: Definition) {
        // Resolves the definition against the registry delegate and runs the result right away.
        DefinitionRunner.run((delegate as DefinitionRegistry).resolve(definition))
    }

    fun onEventReleased(dispatcher: DrmEventDispatcher?) {}

    override fun provide(): Any {
        // Null from the wrapped provider becomes a NullPointerException with a fixed message, so
        // callers never receive null.
        val component = (delegate as ComponentProvider).provide() as ProvidedComponent?
        if (component == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return component
    }

    companion object {
        /**
         * Volatile, so the double-checked lock below publishes a fully built instance to other
         * threads.
         */
        @Volatile
        @JvmField
        var instance: CallbackHub? = null

        @JvmField
        var altInstance: CallbackHub? = null

        @JvmStatic
        fun getInstance(): CallbackHub {
            // Lazy creation with double-checked locking. Type 0 makes the shared instance wrap the
            // single-thread executor used by post().
            if (instance == null) {
                synchronized(CallbackHub::class.java) {
                    if (instance == null) {
                        instance = CallbackHub(0)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getAltInstance(): CallbackHub {
            // Created lazily without locking, with code 17 and no delegate.
            if (altInstance == null) {
                altInstance = CallbackHub(17, false)
            }
            return altInstance!!
        }

        // Notifies the pending observers of every attached node in the subtree, then clears the pending flag.
        @JvmStatic
        fun flushObservers(node: TreeNode) {
            // Runs depth-first over the whole subtree. A node notifies its observers only in
            // layout state 3 and when attached, not deactivated and not removed.
            val state = node.layoutState
            var childIndex = 0
            if (state == 3 && !node.isDeactivated && !node.isRemoved && node.isAttached) {
                val observers = node.observers
                if (observers != null) {
                    val observerCount = observers.size
                    if (observerCount > 0) {
                        val items = observers.items
                        var index = 0
                        // The do-while runs only after the count is checked to be positive. Each
                        // stored pair holds a state record as first and its observer as second.
                        do {
                            val pair = items[index] as Pair<*, *>
                            (pair.second as StateObserver).onChanged(pair.first as StateRecord)
                        } while (++index < observerCount)
                    }
                }
            }
            // The pending flag is cleared for every visited node, including nodes that did not
            // notify.
            node.observersPending = false
            val children = node.children()
            val childCount = children.size
            // Children are visited even when the parent itself was skipped. A detached parent can
            // still have eligible descendants flushed.
            if (childCount > 0) {
                val items = children.items
                do {
                    flushObservers(items[childIndex] as TreeNode)
                } while (++childIndex < childCount)
            }
        }

        @JvmStatic
        fun obtainEvent(channel: TrackChannel, eventName: String): IxriLinStarEvent? {
            var event: IxriLinStarEvent? = null
            try {
                // Takes an event from the pool first and creates a new one from the channel key
                // and name only when the pool returns null.
                event = NativeContentKt.obtain(IxriLinStarEvent::class.java) as IxriLinStarEvent?
                if (event == null) {
                    event = IxriLinStarEvent(channel.key, eventName)
                }
            } catch (e: Exception) {
                Logger.exception("IxriLinStarNotification getNFEvent=", e)
            }

            // Returns null when creation throws, after logging. The push and clear methods then do
            // nothing.
            return event
        }
    }
}
