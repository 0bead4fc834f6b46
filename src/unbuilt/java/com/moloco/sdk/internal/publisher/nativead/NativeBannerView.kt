package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.content.Context
import com.moloco.sdk.internal.publisher.AdLoadTiming
import com.moloco.sdk.internal.publisher.BannerAdViewImpl
import com.moloco.sdk.internal.publisher.NativeAdApi
import com.moloco.sdk.internal.publisher.PublisherPool
import com.moloco.sdk.internal.services.AppServices
import com.moloco.sdk.internal.services.events.EventRepository
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.service_locator.RendererServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeClickHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import hi.b2_2

/**
 * A custom View for displaying a native ad banner.
 *
 * @param context The context in which the view is created.
 * @param adUnitId The identifier for the ad unit to be displayed.
 * @param config The configuration settings for the native ad.
 * @param owner An instance of AdLoadTiming to track ad loading times.
 */
@SuppressLint("ViewConstructor")
public class NativeBannerView(
    context: Context,
    logLevel: AppServices,
    appInfoRepository: EventRepository,
    adUnitId: String,
    loadCustomData: Boolean,
    config: NativeAdConfig,
    pool: PublisherPool,
    offerwallService: NativeClickHandler,
    persistentHttpRequest: PersistentHttpRequest,
    private val owner: AdLoadTiming,
) : NativeBanner(context), NativeAdApi {
    /**
     * The main view for handling native ad rendering and loading.
     * Manages the loading, display, and lifecycle of the native ad within this view.
     */
    private val adView = BannerAdViewImpl(
        context,
        logLevel,
        appInfoRepository,
        adUnitId,
        loadCustomData,
        offerwallService,
        NativeAdViewFactory(config, pool, persistentHttpRequest),
        CreateShowListenerFunction,
        NativeAdViewState(null),
        owner,
        RendererServiceLocator.viewLifecycleOwner.value,
    )

    /**
     * Stores the ad requirements for ORTB (OpenRTB) setup.
     * This property holds the specifications for the required fields when making a request
     * for native ads through the OpenRTB protocol.
     */
    private val ortbRequirements =
        config.requirements

    /**
     * Both -1 arguments are ViewGroup.LayoutParams.MATCH_PARENT, for width and height.
     */
    init {
        // Fill the whole banner with the ad view.
        addView(adView, -1, -1)
    }

    /**
     * Gets the time when the ad object is created.
     * Returns the start time for creating the ad object.
     */
    public override var createAdObjectStartTime: Long
        get() = owner.createAdObjectStartTime
        set(value) { owner.createAdObjectStartTime = value }

    /**
     * Checks if the ad is loaded.
     * Returns `true` if the ad has been successfully loaded, `false` otherwise.
     */
    public override val isLoaded: Boolean
        get() = adView.adRenderer.isLoaded

    /**
     * Returns the view-shown state of the underlying ad view.
     */
    public override fun isViewShown(): b2_2 = adView.isViewShown()

    /**
     * Retrieves the requirements for creating ortb native.
     * Returns the [ortbRequirements].
     */
    public override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements {
        // Taken from config once at construction; the same object is returned on every call.
        return ortbRequirements
    }

    /**
     * Loads an ad from a bid response.
     *
     * @param bidResponseJson The ORTB bid response JSON string for loading ads.
     * @param listener The listener to receive callbacks about the ad loading state.
     */
    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        // Loading is fully delegated; this banner keeps no load state of its own, and isLoaded
        // reads adView's renderer.
        adView.load(bidResponseJson, listener)
    }

    /**
     * Retrieves the current ad show listener for the native ad.
     */
    public override fun getAdShowListener(): BannerAdShowListener? {
        // The listener lives in adView, so this returns whatever was last set there, or null.
        return adView.getAdShowListener()
    }

    /**
     * Sets the ad show listener for the native ad.
     *
     * @param adShowListener The listener to handle ad show events.
     */
    override fun setAdShowListener(adShowListener: BannerAdShowListener?) {
        // Stored only in adView; this class holds no copy.
        adView.setAdShowListener(adShowListener)
    }

    /**
     * Clean up resources used by the Native ad.
     */
    public override fun destroy() {
        // The inner view is destroyed before it is detached from this banner. The field is not
        // cleared, so other members keep delegating to it afterwards.
        adView.let { adView ->
            adView.destroy()
            removeView(adView)
        }
    }
}
