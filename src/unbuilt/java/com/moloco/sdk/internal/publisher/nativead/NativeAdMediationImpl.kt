/*
 * Exposes a bid-driven native ad through the mediation interface. A loader built at construction
 * takes the bid response JSON and calls recreateXenossNativeAd, which releases the previous ad and
 * stores a new NativeAdViewState. The content getters read text and URIs from that state's markup.
 * getVideo builds and caches a compose-based video view on first call. The click and impression
 * handlers forward first to the ad state and then to the interaction listener. release clears the
 * per-ad fields before each new ad and on destroy, so afterwards the getters return null.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import com.moloco.sdk.acm.AdMetrics
import com.moloco.sdk.internal.ViewLifecycleOwnerSingleton
import com.moloco.sdk.internal.ViewLifecycleOwnerSingletonImpl
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.publisher.AdLoadTiming
import com.moloco.sdk.internal.publisher.AdMarkup
import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.publisher.NativeAdApi
import com.moloco.sdk.internal.publisher.ViewVisibilityTracker
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import com.moloco.sdk.internal.scheduling.DispatcherScopes
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.ServiceContainer
import com.moloco.sdk.internal.services.events.EventRepository
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad as XenossAdLoad
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeClickHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdViewState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPresenter
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import core.AdEventListener
import futures.Futures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class NativeAdMediationImpl(
    private val context: Context,
    private val services: ServiceContainer,
    private val customEventService: EventRepository,
    private val audioService: AudioService,
    private val adUnitId: String,
    private val viewVisibilityTracker: ViewVisibilityTracker,
    private val externalLinkHandler: NativeClickHandler,
    private val persistentHttpRequest: PersistentHttpRequest,
    private val nativeAdOrtbRequestRequirements: Requirements,
    private val adLoadTiming: AdLoadTiming,
    private val viewLifecycleOwner: ViewLifecycleOwnerSingleton,
) : NativeAdForMediation, NativeAdApi {

    companion object {
        val LOAD_TIMEOUT = 9.seconds
    }

    /**
     * The timer starts when this object is constructed and is submitted in load, so it covers the
     * time from creation to the load request. Its ad_type tag is the resolved format name in
     * lowercase.
     */
    private val adCreateToLoadMetric =
        AdMetrics.startTimer(metricName = "ad_create_to_load_ms")
            .apply {
                withTag("ad_type", NativeAdFormatResolver.resolveFormat(nativeAdOrtbRequestRequirements).name.lowercase())
            }

    /**
     * The loader runs on this scope, and destroy cancels it.
     */
    private val coroutineScope = Futures.createScope()

    /**
     * recreateAd gives the loader a way to rebuild the ad state for a bid. The timeout is passed
     * as a function reference, so its value comes from adLoadTiming when the loader asks instead
     * of being fixed here.
     */
    private val loader = BoxHelpers.createAdLoader(
        scope = coroutineScope,
        timeout = adLoadTiming::calculateTimeout,
        adUnitId = adUnitId,
        recreateAd = ::recreateXenossNativeAd,
        adFormat = NativeAdFormatResolver.resolveFormat(nativeAdOrtbRequestRequirements)
    )

    private var interactionListener: NativeAdForMediation.InteractionListener? = null

    // Video components that need proper lifecycle management
    private var videoView: VastAdPresenter? = null
    /**
     * Holds the container returned by getVideo, so repeated calls return the same view and release
     * can dispose it.
     */
    private var composeView: NativeAdComposeContainer? = null
    private var renderScope: CoroutineScope? = null
    /**
     * Current ad state; it is null before the first ad is built and after release, which makes
     * every content getter return null.
     */
    private var nativeAd: NativeAdViewState? = null
    private var adEventListener: AdEventListener? = null
    private var bid: Bid? = null
    private var adMarkup: AdMarkup? = null

    // Drops the previous ad and builds a new native ad for the given bid.
    private fun recreateXenossNativeAd(bid: Bid): XenossAdLoad {
        // release runs first so the old video presenter and container are torn down. Because
        // release also nulls bid, the new bid is assigned only after it.
        release()
        this.bid = bid
        return NativeAdViewState(
            context,
            customEventService,
            bid,
            externalLinkHandler,
            persistentHttpRequest,
            nativeAdOrtbRequestRequirements
        ).also { nativeAd = it }
    }

    /**
     * The loader's scope is cancelled before release, and the interaction listener is dropped
     * last, so no callbacks reach the mediation side afterwards.
     */
    override fun destroy() {
        Futures.cancelScope(coroutineScope, null)
        release()
        interactionListener = null
    }

    /**
     * Each content getter starts from nativeAd, so it yields null when no ad is built, after
     * release, or when the markup lacks that asset.
     */
    override fun getCallToActionText(): String? {
        return nativeAd?.content?.markup?.let {
            NativeAdUtils.buildActionAssetTemplate(it, ShowEventHandler)?.text
        }
    }

    override fun getDescription(): String? {
        // Reads the data asset keyed 6 straight from the markup map and wraps it in TextData only
        // to read its text.
        return nativeAd?.content?.markup?.let { markup ->
            markup.data[6]?.let { asset ->
                TextData(asset.value, NativeAdUtils.createAssetClickHandler(asset, HideEventHandler))
            }?.text
        }
    }

    override fun getIconUri(): String? {
        return nativeAd?.content?.markup?.let {
            NativeAdUtils.buildFirstAssetTemplate(it, ClickEventHandler)?.uri
        }
    }

    override fun getMainImageUri(): String? {
        return nativeAd?.content?.markup?.let {
            Futures.findImageData(it, ImpressionEventHandler)?.uri
        }
    }

    override fun getRating(): Float? {
        return nativeAd?.content?.markup?.let {
            NativeAdUtils.buildRatedAssetTemplate(it, ErrorEventHandler)?.padding
        }
    }

    override fun getSponsorText(): String? {
        return nativeAd?.content?.markup?.let {
            NativeAdUtils.buildTextAssetTemplate(it, CloseEventHandler)?.text
        }
    }

    override fun getTitle(): String? {
        return nativeAd?.content?.markup?.let {
            NativeAdUtils.buildMediaAssetTemplate(it, LoadEventHandler)?.text
        }
    }

    override fun getInteractionListener(): NativeAdForMediation.InteractionListener? {
        return interactionListener
    }

    override fun getNativeAdOrtbRequestRequirements(): Requirements {
        return nativeAdOrtbRequestRequirements
    }

    /**
     * A cached container is returned unchanged; with no video under key 3 in the markup, null is
     * returned and nothing is built.
     */
    override fun getVideo(): View? {
        composeView?.let { return it }

        val video = nativeAd?.content?.markup?.videos?.get(3) ?: return null
        // The presenter starts muted when the music stream is muted, and also when no AudioManager
        // is available, because the elvis default is true.
        val vastAdPresenter = NativeAdUtils.createVastAdPresenter(
            xenossVastView = video.vastAd,
            nativeClickHandler = externalLinkHandler,
            context = context,
            customUserEventsService = customEventService,
            isMuted = audioService.audioManager
                ?.isStreamMute(AudioManager.STREAM_MUSIC) ?: true,
            false,
            0,
            0,
            0,
            false,
            false
        )
        videoView = vastAdPresenter
        // videoView is stored before prepare, so release can destroy the presenter even if a later
        // step throws.
        vastAdPresenter.prepare()

        // Video clicks go through the same path as icon and image clicks, using the value 3.
        val onVideoClick = { handleClick(3) }

        val container = NativeAdComposeContainer(context)
        // This cast throws ClassCastException for any other ViewLifecycleOwnerSingleton
        // implementation.
        val lifecycleOwner = viewLifecycleOwner as ViewLifecycleOwnerSingletonImpl
        // Binds the container to the shared view lifecycle owner on the scheduling scope.
        val attachLifecycle = { lifecycleOwner.attachTo(container) }
        // Attachment runs in a launched coroutine, so it may complete after the container has been
        // returned.
        DispatcherScopes.mainScope.launch { attachLifecycle() }

        val view = BoxHelpers.createComposeView(context) {
            NativeVideoContent(vastAdPresenter, viewVisibilityTracker, onVideoClick)
        }
        container.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // The container keeps the inner compose view so release can dispose its composition.
        container.composeView = view
        composeView = container
        return container
    }

    /**
     * Callbacks fire only when the current ad state accepts the click value, so nothing happens
     * with no ad loaded. The icon passes 0, the main image 1, the video 3 and general clicks null.
     */
    private fun handleClick(integer: Int?) {
        if (nativeAd?.matchesClick(integer) == true) {
            interactionListener?.onGeneralClickHandled()
            adEventListener?.onAdClicked(adUnitId.createAdInfo())
        }
    }

    override fun handleIconClick() {
        handleClick(0)
    }

    override fun handleMainImageClick() {
        handleClick(1)
    }

    override fun handleGeneralAdClick() {
        handleClick(null)
    }

    /**
     * With no ad state, trackImpression is skipped but both listener callbacks still run.
     */
    override fun handleImpression() {
        nativeAd?.trackImpression()
        interactionListener?.onImpressionHandled()
        adEventListener?.onAdShowSuccess(adUnitId.createAdInfo())
    }

    override fun setInteractionListener(
        listener: NativeAdForMediation.InteractionListener?
    ) {
        interactionListener = listener
    }

    private fun release() {
        // Inside run, composeView resolves to the container's own property. This disposes the
        // inner compose view's composition and clears the container's reference, and the following
        // assignment clears this class's field.
        composeView?.run {
            removeAllViews()
            composeView?.disposeComposition()
            composeView = null
        }
        composeView = null

        // Dropping the presenter lets a later getVideo build a new one for the next ad.
        videoView?.destroy()
        videoView = null

        renderScope?.let { Futures.cancelScope(it, null) }
        renderScope = null

        nativeAd = null
        adEventListener = null
        bid = null
        adMarkup = null
    }

    override fun isLoaded(): Boolean {
        return loader.isLoaded
    }

    /**
     * The creation-to-load timer is submitted before the JSON reaches the loader, so it measures
     * up to the request, not its completion.
     */
    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        AdMetrics.submit(adCreateToLoadMetric)
        loader.load(bidResponseJson = bidResponseJson, listener = listener)
    }

    /**
     * The value is stored on the adLoadTiming instance whose calculateTimeout the loader uses for
     * its timeout.
     */
    override fun setCreateAdObjectStartTime(milliseconds: Long) {
        adLoadTiming.createAdObjectStartTime = milliseconds
    }
}
