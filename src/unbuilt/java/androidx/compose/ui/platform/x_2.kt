/*
 * Stores the argument of invoke into the state holder g, choosing by f whether it is kept as a
 * Configuration, converted from a Boolean, or, for any other f, replaced by null.
 */
package androidx.compose.ui.platform

import android.content.res.Configuration
import runtime.StateHolder

/** Writes the received value into [g]; [f] selects how the value is converted first. */
class x_2(@JvmField val g: StateHolder<Any?>, @JvmField val f: Int) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (f) {
            0 -> { val it = p1 as Configuration; g.value = it; return Unit }
            // The holder receives the result of z_2 on the Boolean, not the Boolean itself.
            1 -> { val it = p1 as Boolean; g.value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.z_2(it); return Unit }
            else -> { if (p1 != null) throw ClassCastException(); g.value = null; return Unit }
        }
    }
}
