/*
 * Draws a button label through NativeText.DrawText, with change flags rebuilt from
 * ButtonWithColors's dirty mask.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import d0.d0_2

class ButtonContentLambda(
    private val text: String,
    private val fontSize: Long,
    private val flags: Int,
) : kotlin.jvm.internal.Lambda<Any?>(3), uh.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as d0.k_2
        val changedFlags = (p3 as Number).toInt()
        if ((changedFlags and 0x51) == 16 && (composer as d0_2).x()) {
            composer.O()
        } else {
            // (flags shr 6) and 0x70 moves the text slot from bits 10-12 to DrawText's second
            // slot. (flags shl 9) and 0x70000 moves the textColor slot from bits 7-9 to the sixth,
            // where the fontSize field goes.
            NativeText.DrawText(
                null,
                text,
                0L,
                1,
                s1.z_2.f,
                fontSize,
                null,
                composer,
                ((flags shr 6) and 0x70) or 0x186c00 or ((flags shl 9) and 0x70000),
                5,
            )
        }
        return ih.x_2.a
    }
}
