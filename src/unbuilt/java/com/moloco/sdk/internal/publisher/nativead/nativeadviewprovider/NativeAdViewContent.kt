/*
 * Renders the given content inside a composable lambda with two variants, chosen by an integer.
 * Variant 0 calls content with L_2.a(h_2.b). Any other variant creates a new instance with variant
 * 0, passes it through sa.d_2.s and on into a.a_2.J, so the nested variant-0 lambda is the one
 * that reaches content.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import E.x_2
import P.h_2
import w.L_2

/**
 * Variant 0 draws [content] over the full size; any other variant wraps variant 0 in the theme.
 */
internal class NativeAdViewContent(
    private val content: L.d_2,
    private val variant: Int,
) : (x_2, Int) -> Unit {
    override fun invoke(composer: x_2, changed: Int) {
        when (variant) {
            // When (changed and 0xb) equals 2 and composer.w() returns true, composer.L() runs and
            // content is not invoked. For example, changed 2 gives 2 and may skip, while changed 3
            // gives 3 and always renders.
            0 -> if ((changed and 0xb) == 2 && composer.w()) {
                composer.L()
            } else {
                content.invoke(L_2.a(h_2.b), composer, 6)
            }
            else -> if ((changed and 0xb) == 2 && composer.w()) {
                composer.L()
            } else {
                // A new variant-0 instance is created on every pass that reaches here, and the
                // fixed key -1783088154 goes to sa.d_2.s with it.
                a.a_2.J(
                    null,
                    null,
                    null,
                    sa.d_2.s(composer, -1783088154, NativeAdViewContent(content, 0)),
                    composer,
                    3072,
                    7,
                )
            }
        }
    }
}
