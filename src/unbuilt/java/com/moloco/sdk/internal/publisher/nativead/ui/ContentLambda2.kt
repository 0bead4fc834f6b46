/*
 * Replays SponsoredLabel with the captured modifier and defaultFlags, and with bit 0 of the
 * captured changed set.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

class ContentLambda2(
    private val modifier: o0.m_2?,
    private val changed: Int,
    private val defaultFlags: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), uh.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as d0.k_2
        (p2 as Number).toInt()
        SponsoredLabel(modifier, composer, changed or 1, defaultFlags)
        return ih.x_2.a
    }
}
