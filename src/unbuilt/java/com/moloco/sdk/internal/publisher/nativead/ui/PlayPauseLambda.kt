/*
 * Renders the play/pause control for the isPlaying value it receives. Kind 0 draws a clickable
 * image, the pause drawable while playing and the play drawable otherwise. Any other kind calls
 * u4.f_2.H with a PlayPauseContentLambda as content. The onClick change flags come from the
 * parent's dirty mask, which is passed in as flags.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.ui.platform.c1_2
import b0.y_2
import b0.z_2
import com.live.tile.star.light.beauty.R
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlayPauseContentLambda
import d0.d0_2
import t0.q_2

class PlayPauseLambda(
    private val onClick: uh.a_2,
    private val flags: Int,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(3), uh.f_2 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val isPlaying = p1 as Boolean
        val composer = p2 as d0.k_2
        val changedFlags = (p3 as Number).toInt()
        val dirty = if ((changedFlags and 0xe) == 0) {
            changedFlags or (if ((composer as d0_2).g(isPlaying)) 4 else 2)
        } else {
            changedFlags
        }
        if ((dirty and 0x5b) == 18) {
            val composerImpl = composer as d0_2
            if (composerImpl.x()) {
                composerImpl.O()
                return ih.x_2.a
            }
        }
        when (kind) {
            // (flags shr 3) and 0x70 moves onPlayPauseClick from the parent's bits 7-9 to bits
            // 4-6, this onClick slot. 972 (bits 2, 3 and 6-9) marks the null, false and zero
            // literals as defaulted.
            0 -> NativeAdUtils.renderClickableImage(
                c1_2.x(if (isPlaying) R.drawable.moloco_twotone_pause_24 else R.drawable.moloco_twotone_play_arrow_24, composer),
                onClick,
                null,
                false,
                "play/pause",
                q_2.d,
                0L,
                0L,
                null,
                0L,
                composer,
                ((flags shr 3) and 0x70) or 0x36008,
                972,
            )
            else -> {
                val renderContent: k0.d_2 = NativeAdUtils.rememberComposableLambda(composer, -919554769, PlayPauseContentLambda(isPlaying, 0))
                // onPlayPauseClick's slot moves from bits 7-9 to 1-3, and 0x30000000 fixes
                // renderContent's slot.
                val i = ((flags shr 6) and 0xe) or 0x30000000
                val composerImpl = composer as d0_2
                composerImpl.U(288797557)
                val modifier = o0.k_2.b
                composerImpl.U(-492369756)
                // Remembered interaction source, created once per composition
                var interactionSource = composerImpl.A()
                // A new v.j_2 is built only when the value read back equals the d0.j_2.b marker.
                // Otherwise the existing one is cast and reused.
                if (interactionSource == d0.j_2.b) {
                    interactionSource = v.j_2()
                    composerImpl.f0(interactionSource)
                }
                // This call matches U(-492369756), and the q(false) after H matches U(288797557),
                // so the pairs must stay nested.
                composerImpl.q(false)
                // The long masked OR reproduces i itself, because i only has bits inside those
                // masks.
                u4.f_2.H(
                    onClick,
                    modifier,
                    true,
                    interactionSource as v.j_2,
                    null,
                    (composerImpl.j(z_2.a) as y_2).a,
                    null,
                    b0.a_2.b(0L, 0L, composerImpl, 7),
                    b0.a_2.e,
                    renderContent,
                    composerImpl,
                    (i and 0x70000000) or ((i and 0xe) or (i and 0x70) or (i and 0x380) or (i and 0x1c00) or (0xe000 and i)
                        or (0x70000 and i) or (0x380000 and i) or (0x1c00000 and i) or (0xe000000 and i)),
                    0,
                )
                composerImpl.q(false)
            }
        }
        return ih.x_2.a
    }
}
