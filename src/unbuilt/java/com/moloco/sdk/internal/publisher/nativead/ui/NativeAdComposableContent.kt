/*
 * Places the play/pause overlay in a box. The default modifier is aligned with o0.a_2.j through
 * the box scope and padded by 4. It then goes with isPlaying and a kind 0 PlayPauseLambda to
 * PublisherUiUtils.showWhen. INSTANCE is the single five-argument instance.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.internal.publisher.PublisherUiUtils
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import d0.d0_2
import app.dispatch3.p_2

class NativeAdComposableContent(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), uh.h_2 {
    override fun e(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val boxScope = o as w.o_2
        val isPlaying = o1 as Boolean
        val onPlayPauseClick = o2 as uh.a_2
        val composer = o3 as d0.k_2
        val changed = (o4 as Number).toInt()
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if ((composer as d0_2).f(boxScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if ((composer as d0_2).g(isPlaying)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if ((composer as d0_2).f(onPlayPauseClick)) 256 else 128)
        }
        // 1170 is 2+16+128+1024. The skip needs bit 0 clear, boxScope, isPlaying and
        // onPlayPauseClick at the unchanged code, and bit 10 set.
        if ((dirty and 0x16db) == 1170 && (composer as d0_2).x()) {
            composer.O()
        } else {
            val modifier = o0.k_2.b
            val alignment: o0.e_2 = o0.a_2.j
            val cardSizeModifier = PublisherUiUtils.withPadding((boxScope as p_2).a(modifier, alignment), 4)
            // isPlaying's slot moves from bits 4-6 to 1-3, 0xc00 fixes the lambda's slot, and 4
            // marks the null third argument as defaulted.
            PublisherUiUtils.showWhen(
                isPlaying,
                cardSizeModifier,
                null,
                NativeAdUtils.rememberComposableLambda(composer, 1776469658, PlayPauseLambda(onPlayPauseClick, dirty, 0)),
                composer,
                ((dirty shr 3) and 0xe) or 0xc00,
                4,
            )
        }
        return ih.x_2.a
    }

    companion object {
        @JvmField
        val INSTANCE = NativeAdComposableContent(5)
    }
}
