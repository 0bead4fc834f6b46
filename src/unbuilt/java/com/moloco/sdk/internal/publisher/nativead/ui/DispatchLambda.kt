/*
 * Replays one of eight UI functions chosen by a numeric kind, passing the captured modifier,
 * string, onClick and defaultFlags, with bit 0 of changed set.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

class DispatchLambda(
    private val modifier: o0.m_2?,
    private val text: String,
    private val onClick: uh.a_2?,
    private val changed: Int,
    private val defaultFlags: Int,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), uh.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as d0.k_2
        (p2 as Number).toInt()
        // TextButton, SecondaryButton, AdImage and LargeAdImage register kinds 0 to 3. Any value
        // outside 0 to 6 falls to TinyText.
        when (kind) {
            // onClick!! throws when onClick is null, so kinds 0 and 1 need a non-null handler.
            0 -> TextButton(modifier, text, onClick!!, composer, changed or 1, defaultFlags)
            1 -> SecondaryButton(modifier, text, onClick!!, composer, changed or 1, defaultFlags)
            2 -> AdImage(modifier, text, onClick, composer, changed or 1, defaultFlags)
            3 -> LargeAdImage(modifier, text, onClick, composer, changed or 1, defaultFlags)
            4 -> BodyText(modifier, text, onClick, composer, changed or 1, defaultFlags)
            5 -> CaptionText(modifier, text, onClick, composer, changed or 1, defaultFlags)
            6 -> SmallText(modifier, text, onClick, composer, changed or 1, defaultFlags)
            else -> TinyText(modifier, text, onClick, composer, changed or 1, defaultFlags)
        }
        return ih.x_2.a
    }
}
