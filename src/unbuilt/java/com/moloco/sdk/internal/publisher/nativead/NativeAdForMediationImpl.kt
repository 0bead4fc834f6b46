/*
 * Backs a mediated native ad. A loader from NativeAdLoaderFactory gets the bid response and builds
 * the ad through recreateXenossNativeAd. That method first drops everything from any earlier load,
 * then makes a new native ad, bid info, markup and analytics listener. The asset getters read from
 * that ad and return null until one exists. getVideo builds a video player once per ad and caches
 * it in a VideoContainer. Clicks and impressions go to the native ad first and then to the
 * listeners.
 */
package com.moloco.sdk.internal.publisher.nativead

import B9.G_2
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import cn.thinkingdata.remoteconfig.task.d_2
import com.moloco.sdk.acm.ClientMetrics
import com.moloco.sdk.internal.AdViewConfig
import com.moloco.sdk.internal.bidtoken.BidTokenSource
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.BidInfo
import com.moloco.sdk.internal.publisher.AdMarkupData
import com.moloco.sdk.internal.publisher.NativeAdLoadTimer
import com.moloco.sdk.internal.publisher.NativeAdLoaderFactory
import com.moloco.sdk.internal.publisher.NativeAdPublisher
import com.moloco.sdk.internal.scheduling.SchedulingScopes
import com.moloco.sdk.internal.services.AppLifecycleTrackerService
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.events.CustomUserEventBuilder
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.defaultAdClickHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.XenossNativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.createComposeView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.toDuration
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastVideoPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import nativeassets.assetClickAction
import nativeassets.callToActionAsset
import nativeassets.iconAsset
import nativeassets.ratingAsset
import nativeassets.sponsorTextAsset
import nativeassets.titleAsset
import nativemedia.createVideoPlayer
import nativemedia.mainImageAsset
import nativetext.TextAsset

internal class NativeAdForMediationImpl(
    private val context: Context,
    private val appLifecycleTrackerService: AppLifecycleTrackerService,
    private val eventTracker: CustomUserEventBuilder,
    private val audioServices: AudioService,
    private val adUnitId: String,
    private val bidToken: BidTokenSource,
    private val renderContext: AdRenderContext,
    private val externalLinkHandler: PersistentTransport,
    nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
    val timeoutTimer: NativeAdLoadTimer,
    private val adConfig: AdViewConfig,
) : NativeAdForMediation, NativeAdPublisher {
    private val requirements: NativeAdOrtbRequestRequirements.Requirements = nativeAdOrtbRequestRequirements

    /**
     * Kept across reloads, since releaseResources leaves it alone; only destroy and the setter
     * change it.
     */
    private var interactionListener: NativeAdForMediation.InteractionListener? = null

    /**
     * Set together in getVideo and cleared together in releaseResources. A non-null container
     * makes getVideo return it without building a new player.
     */
    private var videoPlayer: VastVideoPlayer? = null
    private var videoContainer: VideoContainer? = null

    /**
     * A fresh one is made for each created ad and handed to createNativeAd. releaseResources
     * passes it to G_2.i before dropping it.
     */
    private var renderScope: G9.e_2? = null

    private var nativeAd: XenossNativeAd? = null

    private var analyticsListener: d_2? = null

    private val scope: G9.e_2 = G_2.d()
    /**
     * Started when this object is made and tagged with the lower-cased ad format. It is recorded
     * on each load call, so it spans creation to load.
     */
    private val loadTrace = ClientMetrics.startTimerEvent(
        "ad_create_to_load_ms",
    ).also { it.withTag("ad_type", requirements.format.name.lowercase()) }

    /**
     * Set from the latest bid when an ad is created and nulled on release. NativeAdFieldGetter
     * reads them on demand.
     */
    var bid: BidInfo? = null
    var adMarkup: AdMarkupData? = null

    /**
     * Index null means a general or video click, 0 the icon and 1 the main image, as the handlers
     * below pass them. Listeners hear of a click only when an ad exists and its handleClick
     * returns true. Clicks before load, or clicks it declines, are dropped.
     */
    fun dispatchClick(adAssetIndex: Int?) {
        val nativeAd = nativeAd
        if (nativeAd != null && nativeAd.handleClick(adAssetIndex)) {
            interactionListener?.onGeneralClickHandled()
            analyticsListener?.o(createAdInfo(adUnitId))
        }
    }

    /**
     * The container's views are removed and its compose view handled before the container
     * reference is dropped. The player is destroyed before it is nulled. This way no view or
     * player from the last ad stays reachable here.
     */
    private fun releaseResources() {
        videoContainer?.apply {
            removeAllViews()
            composeView?.c()
            composeView = null
        }
        videoContainer = null

        videoPlayer?.destroy()
        videoPlayer = null

        renderScope?.let { G_2.i(it, null) }
        renderScope = null

        nativeAd = null

        analyticsListener = null

        // After this, the field getters given to the analytics listener return null until the next
        // ad is created.
        bid = null
        adMarkup = null
    }

    override fun destroy() {
        G_2.i(this.scope, null)
        releaseResources()

        interactionListener = null
    }

    /**
     * Each asset getter returns null before the first ad, after a release, or when its accessor
     * finds no such asset.
     */
    override fun getCallToActionText(): String? {
        val renderedAsset = nativeAd?.adData?.assets ?: return null
        return callToActionAsset(renderedAsset, NativeAssetSelector.CALL_TO_ACTION)?.text
    }

    override fun getDescription(): String? {
        val renderedAsset = nativeAd?.adData?.assets ?: return null
        val onClick = NativeAssetSelector.DESCRIPTION
        // The description is kept under data asset key 6.
        val descriptionAsset = renderedAsset.dataAssets[6]
        // The value is wrapped as a TextAsset with its click action, but only the text is
        // returned.
        val description = if (descriptionAsset != null) {
            TextAsset(descriptionAsset.value, assetClickAction(descriptionAsset, onClick))
        } else {
            null
        }
        return description?.text
    }

    override fun getIconUri(): String? {
        val renderedAsset = nativeAd?.adData?.assets ?: return null
        return iconAsset(renderedAsset, NativeAssetSelector.ICON)?.uri
    }

    override fun getInteractionListener(): NativeAdForMediation.InteractionListener? = interactionListener

    override fun getMainImageUri(): String? {
        val renderedAsset = nativeAd?.adData?.assets ?: return null
        return mainImageAsset(renderedAsset, NativeAssetSelector.MAIN_IMAGE)?.uri
    }

    override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements = requirements

    override fun getRating(): Float? {
        val renderedAsset = nativeAd?.adData?.assets ?: return null
        return ratingAsset(renderedAsset, NativeAssetSelector.RATING)?.rating
    }

    override fun getSponsorText(): String? {
        val renderedAsset = nativeAd?.adData?.assets ?: return null
        return sponsorTextAsset(renderedAsset, NativeAssetSelector.SPONSOR_TEXT)?.text
    }

    override fun getTitle(): String? {
        val renderedAsset = nativeAd?.adData?.assets ?: return null
        return titleAsset(renderedAsset, NativeAssetSelector.TITLE)?.text
    }

    override fun getVideo(): View? {
        // Once built, the same container is returned until releaseResources clears it, so the
        // player is made at most once per ad.
        videoContainer?.let { return it }

        val renderedAsset = nativeAd?.adData?.assets ?: return null
        // The video is kept under video asset key 3.
        val videoAsset = renderedAsset.videoAssets[3] ?: return null

        // The player starts muted when the music stream is muted, and also when no audio manager
        // is available.
        val startMuted = audioServices.audioManager?.isStreamMute(AudioManager.STREAM_MUSIC) ?: true
        val videoPlayer = createVideoPlayer(
            videoAsset.vast,
            renderContext,
            context,
            eventTracker,
            startMuted,
            false,
            0,
            0,
            0,
            false,
            false,
        ).also { this.videoPlayer = it }

        videoPlayer.prepare()
        val resultView = VideoContainer(context)

        // The view config is applied through a block handed to G_2.y with the global scheduling
        // scope, not inline here.
        val attachToView = { adConfig.applyTo(resultView) }
        G_2.y(SchedulingScopes.globalScope, null, { attachToView() }, 3)

        val videoView = createComposeView(context) {
            NativeVideoContent(::handleVideoViewClick, videoPlayer, bidToken)
        }
        resultView.addView(
            videoView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        // Kept on the container so that releaseResources can reach the compose view on teardown.
        resultView.composeView = videoView
        videoContainer = resultView

        return resultView
    }

    private fun handleVideoViewClick() {
        dispatchClick(null)
    }

    override fun handleGeneralAdClick() {
        dispatchClick(null)
    }

    override fun handleIconClick() {
        dispatchClick(0)
    }

    /**
     * The interaction listener is told even when no native ad exists yet, because only the ad call
     * is null-guarded.
     */
    override fun handleImpression() {
        this.nativeAd?.handleImpression()
        interactionListener?.onImpressionHandled()
        this.analyticsListener?.q(createAdInfo(adUnitId))
    }

    override fun handleMainImageClick() {
        dispatchClick(1)
    }

    override fun isLoaded(): Boolean = loader.isLoaded

    /**
     * Records the creation-to-load timer before handing the response and listener to the loader.
     */
    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        ClientMetrics.recordTimerEvent(loadTrace)
        loader.load(bidResponseJson, listener)
    }

    override fun setCreateAdObjectStartTime(startTimeMillis: Long) {
        timeoutTimer.createAdObjectStartTime = startTimeMillis
    }

    override fun setInteractionListener(listener: NativeAdForMediation.InteractionListener?) {
        interactionListener = listener
    }

    /**
     * Handed to the loader as its createAd callback. It releases the previous ad first, so at most
     * one ad, render scope, player and analytics listener exist at a time.
     */
    private fun recreateXenossNativeAd(adData: Bid): XenossNativeAd {
        releaseResources()

        val renderScope = G_2.d().also { this.renderScope = it }
        val nativeAd: XenossNativeAd = createNativeAd(
            context = context,
            renderConfig = adData.adm,
            renderScope = renderScope,
            renderContext = renderContext,
            externalLinkHandler = externalLinkHandler,
            clickHandler = defaultAdClickHandler,
        ).also {
            this.nativeAd = it
        }

        // Bid info is null when the bid has no ext, and markup is wrapped only when present.
        this.bid = adData.ext?.bidInfo
        this.adMarkup = adData.markup?.let {
            AdMarkupData(it)
        }

        // Index 0 supplies the bid and index 1 the markup. The listener therefore reads the
        // current values each time, not those at construction.
        d_2(
            null,
            appLifecycleTrackerService,
            eventTracker,
            NativeAdFieldGetter(this, 0),
            NativeAdFieldGetter(this, 1),
            requirements.format,
        ).also {
            analyticsListener = it
        }

        return nativeAd
    }

    /**
     * Declared after scope, timeoutTimer and requirements, so those are already set when this
     * initializer runs. Moving it higher would pass uninitialised fields to the factory.
     */
    private val loader = NativeAdLoaderFactory.create(
        scope = scope,
        getLoadTimeout = timeoutTimer::calculateTimeout,
        adUnitId = adUnitId,
        createAd = ::recreateXenossNativeAd,
        adFormat = requirements.format,
    )

    companion object {
        val LOAD_TIMEOUT = toDuration(9, A9.c_2.SECONDS)
    }
}
