/*
 * Loads a native ad for a bid by releasing the mediation's current state, creating a render job
 * and native ad, then storing the ad, the bid payload, the markup and a new event tracker on the
 * mediation before returning the ad.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.publisher.AdMarkup
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdEventSender
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdContent
import rendering.NativeAdFactory
import tracking.AdEventTracker

internal class NativeAdLoadLambda(private val mediation: NativeAdMediationImpl) : Function1<Bid, NativeAdContent> {
    override fun invoke(bid: Bid): NativeAdContent {
        // Runs before any mediation field is reassigned, so release still sees the previous ad's
        // render job and ad.
        mediation.release()
        val renderJob = NativeAdFactory.createRenderJob()
        mediation.renderJob = renderJob
        val nativeAd = NativeAdFactory.createNativeAd(
            mediation.context,
            bid.id,
            renderJob,
            mediation.externalLinkHandler,
            mediation.persistentHttpRequest,
            NativeAdEventSender.instance,
        )
        mediation.nativeAd = nativeAd
        // A bid without ext leaves bid null, and a bid without adm leaves adMarkup null.
        mediation.bid = bid.ext?.payload
        mediation.adMarkup = bid.adm?.let { AdMarkup(it) }
        // The indexed getters read bid and adMarkup when called, not now, so the tracker sees the
        // values assigned just above.
        mediation.adEventListener = AdEventTracker(
            null,
            mediation.services,
            mediation.customEventService,
            NativeAdIndexedGetter(mediation, 0),
            NativeAdIndexedGetter(mediation, 1),
            NativeAdFormatResolver.resolveFormat(mediation.requirements),
        )
        return nativeAd
    }
}
