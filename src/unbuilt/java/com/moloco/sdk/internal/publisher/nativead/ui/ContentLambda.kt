/*
 * Replays one of two button functions with the arguments it captured, and the public constructor
 * used picks which one.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposeHelpers
import t0.e0_2

/**
 * Kind 0 comes from the constructor taking e0_2 and replays ButtonWithColors. Kind 1 comes from
 * the String constructor and replays VastComposeHelpers.renderButton.
 */
class ContentLambda private constructor(
    private val kind: Int,
    private val modifier: o0.m_2?,
    private val text: String,
    private val value: Any,
    private val color: Long,
    private val onClick: uh.a_2,
    private val changed: Int,
    private val defaultFlags: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), uh.e_2 {
    constructor(modifier: o0.m_2?, text: String, value: String, color: Long, onClick: uh.a_2, changed: Int, defaultFlags: Int) : this(1, modifier, text, value, color, onClick, changed, defaultFlags)

    constructor(modifier: o0.m_2?, value: e0_2, color: Long, text: String, onClick: uh.a_2, changed: Int, defaultFlags: Int) : this(0, modifier, text, value, color, onClick, changed, defaultFlags)

    /**
     * Both branches send the captured changed with bit 0 set, together with the original
     * defaultFlags.
     */
    fun render(composer: d0.k_2, changedFlags: Int) {
        when (kind) {
            0 -> ButtonWithColors(modifier, value as e0_2, color, text, onClick, composer, changed or 1, defaultFlags)
            else -> VastComposeHelpers.renderButton(modifier, text, value as String, color, onClick, composer, changed or 1, defaultFlags)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        render(p1 as d0.k_2, (p2 as Number).toInt())
        return ih.x_2.a
    }
}
