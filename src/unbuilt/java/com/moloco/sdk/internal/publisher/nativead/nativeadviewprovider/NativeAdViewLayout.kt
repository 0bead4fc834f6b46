/*
 * Builds a composable lambda that packs title, media, CTA and icon slots into a MediaTemplateData
 * and hands it to sa.d_2.f with the root modifier. The same MediaTemplateData also carries the
 * layout style, view state, click handler and modifier. All of these are captured when the lambda
 * is built, so only the root modifier and composer vary between calls.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import E.x_2
import P.j
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediaTemplateData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateLayoutStyle

internal typealias NativeAdViewLayout = (j, x_2, Int) -> Unit

internal fun NativeAdViewLayout(
    titleSlot: i3.r_2,
    mediaSlot: L6.b_2,
    ctaSlot: L6.b_2,
    iconSlot: i3.r_2,
    layoutStyle: TemplateLayoutStyle,
    viewState: i3.e_2,
    onClick: (() -> Unit)?,
    modifier: B0.l_2,
): NativeAdViewLayout =
    { rootModifier, composer, changed ->
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            // When the low bits of changed are clear, dirty gains 4 or 2 depending on
            // composer.e(rootModifier). For example, changed 16 with e returning false gives dirty
            // 18.
            dirty = dirty or if (composer.e(rootModifier)) 4 else 2
        }
        // Skips when the modifier is unchanged and the composer allows skipping.
        if ((dirty and 0x5b) == 18 && composer.w()) {
            composer.L()
        } else {
            // Only dirty and 0xe is forwarded, so 18 becomes 2 and sa.d_2.f receives just the low
            // bits set by the rootModifier check.
            sa.d_2.f(
                rootModifier,
                MediaTemplateData(titleSlot, mediaSlot, ctaSlot, iconSlot, layoutStyle, viewState, onClick, modifier),
                composer,
                dirty and 0xe,
            )
        }
    }
