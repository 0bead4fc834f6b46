/*
 * Forwards native ad render callbacks to a host and builds the Compose view for a video native ad.
 * The three untyped slots, host, renderTarget and scope, are cast by each method to the type that
 * method expects, so callers must fill them to match before calling. createComposeView first
 * destroys any earlier presenter and scope, then stores a new MainScope and presenter in the
 * slots, collects the presenter's state and returns the composed view. destroy later cancels both.
 * applyCornerClip and putEventParameter read the same slots as unrelated types.
 */
package com.moloco.sdk.internal.error.crash

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.c0_2
import cn.thinkingdata.strategy.core.result.a_2
import com.moloco.sdk.internal.ortb.model.OrtbAdData
import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.publisher.NativeAdHost
import com.moloco.sdk.internal.publisher.NativeAdRenderState
import com.moloco.sdk.internal.publisher.PublisherContentLambda
import com.moloco.sdk.internal.publisher.ViewVisibilityTracker
import com.moloco.sdk.internal.publisher.nativead.CallbackFunctionAdapter
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdPrivacyLambda
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.VastAdStateCollector
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CtaData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.ImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import com.moloco.sdk.internal.services.events.EventRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdViewLifecycle
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ClickTrackerSink
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.InternalError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.IconLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPresenter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdSequenceController
import dorrarix.DorraRixHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import refresh.ComposeRefresher

/**
 * createComposeView and destroy reassign these slots, so their runtime types change over the
 * object's life.
 */
internal class NativeAdViewController(
    @JvmField var host: Any?,
    @JvmField var renderTarget: Any?,
    @JvmField var scope: Any?,
) : AdRenderListener, AdViewLifecycle {

    /**
     * Leaves all three slots null, so they must be assigned before any method that casts host to a
     * non-null type.
     */
    constructor() : this(null, null, null)

    override fun onReady() {
        // host is cast to a non-null type, so a null host throws here, while a null renderTarget
        // or scope is passed through as null.
        val nativeAdHost = host as NativeAdHost
        val renderState = renderTarget as NativeAdRenderState?
        val adData = scope as OrtbAdData?
        nativeAdHost.coroutineScope.launch {
            nativeAdHost.handleNativeAdReadyCallback(renderState, adData)
        }
    }
    override fun onInternalError(internalError: InternalError) {
        val nativeAdHost = host as NativeAdHost
        val renderState = renderTarget as NativeAdRenderState?
        nativeAdHost.coroutineScope.launch {
            nativeAdHost.handleNativeAdInternalErrorCallback(renderState, internalError)
        }
    }
    override fun onError(error: AdError) {
        val nativeAdHost = host as NativeAdHost
        val renderState = renderTarget as NativeAdRenderState?
        nativeAdHost.coroutineScope.launch {
            nativeAdHost.handleNativeAdErrorCallback(renderState, error)
        }
    }

    override fun createComposeView(
        context: Context,
        customUserEventBuilderService: EventRepository,
        content: NativeAdContent,
        contentChangedCallback: PublisherContentLambda,
        visibilityChangedCallback: PublisherContentLambda,
        clickTrackingEnabled: Boolean,
        viewVisibilityTracker: ViewVisibilityTracker,
        onImpression: CallbackFunctionAdapter,
        onAsyncIconLoadedCallback: IconLambda,
    ): ComposeView? {
        // If any lookup yields null, the method returns null before any slot is touched, so the
        // previous presenter and scope stay running.
        val textData: TextData = NativeAdUtils.findTextData(content, contentChangedCallback) ?: return null
        val imageData: ImageData = NativeAdUtils.findImageData(content, contentChangedCallback) ?: return null
        val ctaData: CtaData = NativeAdUtils.findCtaData(content, contentChangedCallback) ?: return null
        // A content without an asset under 3 also yields no view.
        val videoAsset = content.assets[3] ?: return null

        // Destroys the previous presenter and cancels its scope before the slots are overwritten;
        // skipping this would leave both running with no reference left to stop them.
        destroy()

        val coroutineScope = MainScope()
        // Stored so that destroy can cancel the state collection launched in this scope.
        scope = coroutineScope
        val vastAdPresenter: VastAdPresenter = NativeAdUtils.createVastAdPresenter(
            videoAsset.vastContent,
            host as ClickTrackerSink,
            context,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false,
        )

        // destroy later reads this value as a VastAdSequenceController to shut the presenter down.
        renderTarget = vastAdPresenter
        // The state collection is tied to the new MainScope, so it stops when destroy cancels that
        // scope. It is subscribed before start() is called.
        vastAdPresenter.adState.onEach(
            VastAdStateCollector(
                onAsyncIconLoadedCallback,
                3,
                visibilityChangedCallback
            )
        ).launchIn(coroutineScope)
        vastAdPresenter.start()

        return BoxHelpers.composeInto(
            context,
            NativeAdUtils.createComposableLambda(
                1684208511,
                NativeAdPrivacyLambda(
                    vastAdPresenter,
                    videoAsset,
                    contentChangedCallback,
                    textData,
                    content,
                    imageData,
                    ctaData,
                    clickTrackingEnabled,
                    onImpression,
                    viewVisibilityTracker
                ),
                true
            )
        )
    }

    /**
     * Needs host as Path, renderTarget as RectF and scope as DorraRixHolder. arr holds the 8 corner
     * radii, an x/y pair per corner, as Path.addRoundRect requires.
     */
    fun applyCornerClip(arr: FloatArray) {
        // The rect is sized from the view, anchored at 0,0; for example, a 200 by 100 view gives
        // (0, 0, 200, 100).
        val rectF = renderTarget as RectF

        val viewHolder = scope as DorraRixHolder
        rectF.set(
            0f,
            0f,
            viewHolder.view.width.toFloat(),
            viewHolder.view.height.toFloat()
        )
        val path = host as Path
        // Clearing first means each call leaves exactly one rounded rect in the path instead of
        // stacking shapes.
        path.reset()
        // Receives a copy of arr rather than the caller's array.
        path.addRoundRect(renderTarget as RectF, arr.clone(), Path.Direction.CW)
        path.close()
    }

    /**
     * renderTarget and scope must be null or of these types, or the casts throw.
     */
    override fun destroy() {
        (renderTarget as VastAdSequenceController?)?.destroy()
        renderTarget = null

        (scope as CoroutineScope?)?.cancel()
        // With both slots nulled, a second destroy call does nothing.
        scope = null
    }

    /**
     * The string value goes into the map held by scope. The raw data goes under the same key into
     * renderTarget's map only when renderTarget is set. The host refresh runs last, after both
     * writes.
     */
    fun putEventParameter(key: String, value: String, data: Any?) {
        ((scope as a_2).b as MutableMap<String, String>)[key] = value

        val eventLogger = renderTarget as c0_2?
        if (eventLogger != null) {
            eventLogger.a.put(key, data)
        }

        (host as ComposeRefresher).refresh()
    }
}
