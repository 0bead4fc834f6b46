/*
 * Builds one NativeAdImpl per bid by combining the values passed to each call with dependencies
 * fixed when the factory is constructed. Because the class is itself the function type, callers
 * invoke it like a lambda. Every ad it creates shares the same render config, bid-token source and
 * persistent transport.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import com.moloco.sdk.internal.bidtoken.BidTokenSource
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.services.events.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdCreationOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.DefaultImpressionTrackingUrlTransformer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

internal class NativeAdFactory(
    private val adRenderConfig: NativeAdConfig,
    private val bidTokenProvider: BidTokenSource,
    private val persistentTransport: PersistentHttpRequest,
) : (
    Context,
    CustomUserEventBuilder,
    Bid,
    ExternalLinkHandler,
    AdCreationOptions,
) -> NativeAdImpl {
    /**
     * Only bid.adm is taken from the bid. The render config comes from
     * adRenderConfig.renderConfig. Impression URLs go through
     * DefaultImpressionTrackingUrlTransformer, which is the same object for every ad this factory
     * builds.
     */
    override fun invoke(
        context: Context,
        customUsrEvtSrv: CustomUserEventBuilder,
        bid: Bid,
        externalLinkHandler: ExternalLinkHandler,
        options: AdCreationOptions,
    ): NativeAdImpl = NativeAdImpl(
        context,
        customUsrEvtSrv,
        bid.adm,
        adRenderConfig.renderConfig,
        bidTokenProvider,
        externalLinkHandler,
        persistentTransport,
        DefaultImpressionTrackingUrlTransformer,
    )
}
