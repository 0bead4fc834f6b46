/*
 * Builds a composable lambda that derives a MediaTemplateData from the ad template, ad state and
 * asset layout. It passes that data, together with the bid-token source, to t9.a_2.f.
 * adReadyReportedSetter is threaded into four of the derived values, so they all share one setter.
 * The click handler is attached only when isClickable is true.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import E.x_2
import P.j
import com.moloco.sdk.internal.bidtoken.BidTokenSource
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediaTemplateData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.AdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.AssetLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdTemplate

internal typealias NativeAdTemplateLayout = (j, x_2, Int) -> Unit

internal fun NativeAdTemplateLayout(
    adTemplate: AdTemplate,
    adState: AdState,
    adReadyReportedSetter: B9.p0_2,
    nativeSlot: L6.b_2,
    assetLayout: AssetLayout,
    mediaSlot: i3.r_2,
    viewState: i3.e_2,
    isClickable: Boolean,
    onClick: androidx.activity.B_2,
    bidTokenProvider: BidTokenSource,
): NativeAdTemplateLayout = { modifier, composer, changed ->
    var dirty = changed
    if ((dirty and 0xe) == 0) {
        // As in the other layouts, unset low bits of changed are filled with 4 or 2 according to
        // composer.e(modifier). This lets the skip test below see a settled value.
        dirty = dirty or if (composer.e(modifier)) 4 else 2
    }
    // Skips when the modifier is unchanged and the composer allows skipping.
    if ((dirty and 0x5b) == 18 && composer.w()) {
        composer.L()
    } else {
        // MediaTemplateData is filled positionally: nativeSlot goes second and mediaSlot fourth,
        // out of this function's parameter order. Keep that placement when editing. The last
        // argument is built from adReadyReportedSetter and 24.
        t9.a_2.f(
            modifier,
            MediaTemplateData(
                i3.c_2(adTemplate, ia.d_2.c(adState, adReadyReportedSetter)),
                nativeSlot,
                ia.d_2.u(assetLayout, adReadyReportedSetter),
                mediaSlot,
                ia.d_2.r(assetLayout, adReadyReportedSetter),
                viewState,
                if (isClickable) onClick else null,
                B0.l_2(adReadyReportedSetter, 24),
            ),
            bidTokenProvider,
            composer,
            dirty and 0xe,
        )
    }
}
