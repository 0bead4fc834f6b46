/*
 * Builds a composable lambda that packs title, body and media slots into a TemplateData and
 * renders it through NativeTemplateRenderer.render with the root modifier. The TemplateData also
 * carries the layout style, view state, click handler and modifier. Unlike the media layout, it
 * takes no CTA or icon slot.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import E.x_2
import P.j
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateRenderer
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateLayoutStyle

internal typealias NativeAdTemplateHost = (j, x_2, Int) -> Unit

internal fun NativeAdTemplateHost(
    titleSlot: L6.b_2,
    bodySlot: L6.b_2,
    mediaSlot: i3.r_2,
    layoutStyle: TemplateLayoutStyle,
    viewState: i3.e_2,
    onClick: (() -> Unit)?,
    modifier: B0.l_2,
): NativeAdTemplateHost =
    { rootModifier, composer, changed ->
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            // With changed 0 and composer.e returning true, dirty becomes 4. Then (4 and 0x5b) is
            // 4, not 18, so rendering proceeds.
            dirty = dirty or if (composer.e(rootModifier)) 4 else 2
        }
        // Skips when the modifier is unchanged and the composer allows skipping.
        if ((dirty and 0x5b) == 18 && composer.w()) {
            composer.L()
        } else {
            // The renderer receives dirty and 0xe, which keeps only the bits set from the
            // rootModifier check.
            NativeTemplateRenderer.render(
                rootModifier,
                TemplateData(titleSlot, bodySlot, mediaSlot, layoutStyle, viewState, onClick, modifier),
                composer,
                dirty and 0xe,
            )
        }
    }
