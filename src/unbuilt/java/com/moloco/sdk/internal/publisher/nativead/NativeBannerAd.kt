/*
 * Shows a native ad as a banner view by building a NativeAdLoader, which loads and renders the ad,
 * and adding it as a full-size child. Load, the show listener, the loaded and shown state, and
 * destroy are all forwarded to that loader. The ORTB requirements come from the config. The
 * creation start time lives on the load timer, which the loader also holds. The loader exists once
 * construction ends, so the forwarded calls need no set order.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import com.moloco.sdk.internal.publisher.NativeAdLoadTimer
import com.moloco.sdk.internal.publisher.NativeAdLoader
import com.moloco.sdk.internal.publisher.NativeAdPublisher
import com.moloco.sdk.internal.services.AppLifecycleTrackerService
import com.moloco.sdk.internal.services.events.CustomUserEventBuilder
import com.moloco.sdk.internal.bidtoken.BidTokenSource
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.service_locator.ViewServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderContext
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import E9.u0_2

internal class NativeBannerAd(
    context: Context,
    appLifecycleTrackerService: AppLifecycleTrackerService,
    customUserEventBuilderService: CustomUserEventBuilder,
    adUnitId: String,
    waitUrlAssets: Boolean,
    nativeAdConfig: NativeAdConfig,
    bidTokenSource: BidTokenSource,
    adRendererFactory: AdRenderContext,
    externalLinkHandler: PersistentTransport,
    private val loadTimeoutTimer: NativeAdLoadTimer,
) : NativeBanner(context),
    NativeAdPublisher {
    private val adImpl: NativeAdLoader

    /**
     * Read once from the config at construction, so every later call returns this same value.
     */
    private val requirements: NativeAdOrtbRequestRequirements.Requirements = nativeAdConfig.requirements

    init {
        // Built with the same timer kept in loadTimeoutTimer, so a start time set on this banner
        // is also seen by the loader.
        val loader = NativeAdLoader(
            context,
            appLifecycleTrackerService,
            customUserEventBuilderService,
            adUnitId,
            waitUrlAssets,
            adRendererFactory,
            NativeAdFactory(nativeAdConfig, bidTokenSource, externalLinkHandler),
            NativeAdShowListenerFactory,
            AdRendererOptions(null),
            loadTimeoutTimer,
            ViewServiceLocator.lazyAdViewConfig.value,
        )
        // Match-parent in both directions, so the loader's content fills the whole banner.
        addView(loader, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        adImpl = loader
    }

    override fun getAdShowListener(): BannerAdShowListener? = adImpl.getAdShowListener()

    override fun setAdShowListener(listener: BannerAdShowListener?) {
        adImpl.setAdShowListener(listener)
    }

    /**
     * Destroys the loader first and then detaches it, which leaves this banner with no child view.
     */
    override fun destroy() {
        adImpl.destroy()
        removeView(adImpl)
    }

    /**
     * Load state is taken from the loader's inner adLoader and is not tracked here.
     */
    override fun isLoaded(): Boolean = adImpl.adLoader.isLoaded

    override fun isViewShown(): u0_2 = adImpl.isViewShown()

    override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements = requirements

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        adImpl.load(bidResponseJson, listener)
    }

    fun getCreateAdObjectStartTime(): Long = loadTimeoutTimer.createAdObjectStartTime

    override fun setCreateAdObjectStartTime(startTime: Long) {
        loadTimeoutTimer.createAdObjectStartTime = startTime
    }
}
