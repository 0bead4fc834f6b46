/*
 * Builds the privacy-handling native ad view for one bid. As a function object it receives the
 * context, event repository, bid, click sink and show callback. It combines them with the view
 * provider from its config, the visibility tracker and the persistent HTTP request it was
 * constructed with.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import com.moloco.sdk.internal.ortb.model.BidModel
import com.moloco.sdk.internal.publisher.ViewVisibilityTracker
import com.moloco.sdk.internal.services.events.EventRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ImpressionUrlTransformers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ShowCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ClickTrackerSink
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPrivacyHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

/**
 * Creates a native ad view based on the passed configuration
 * */
internal class NativeAdViewFactory(
    private val config: NativeAdConfig,
    private val viewVisibilityTracker: ViewVisibilityTracker,
    private val persistentHttpRequest: PersistentHttpRequest
) : (
        Context,
        EventRepository,
        BidModel,
        ClickTrackerSink,
        ShowCallback
    ) -> NativeAdPrivacyHandler {

    /**
     * Every call creates a new NativeAdPrivacyHandler, so no view state is shared between bids.
     */
    override fun invoke(
        context: Context,
        customUsrEvtSrv: EventRepository,
        bid: BidModel,
        externalLinkHandler: ClickTrackerSink,
        showCallback: ShowCallback,
    ): NativeAdPrivacyHandler {
        // The bid's adm string serves as the ad markup, and impression tracking URLs pass through
        // the default transformer.
        return NativeAdPrivacyHandler(
            context = context,
            customUserEventsService = customUsrEvtSrv,
            adm = bid.adm,
            nativeAdViewProvider = config.nativeAdViewProvider,
            viewVisibilityTracker = viewVisibilityTracker,
            nativeClickHandler = externalLinkHandler,
            persistentHttpRequest = persistentHttpRequest,
            impressionTrackingUrlTransformer = ImpressionUrlTransformers.Default,
        )
    }
}
