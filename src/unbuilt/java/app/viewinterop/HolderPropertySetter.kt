/*
 * Ignores the first argument, casts the second to the type its kind expects and assigns it to the
 * holder in holderRef. The holder must already be stored in holderRef.a, which ViewHolderFactory
 * does; otherwise the !! throws NullPointerException.
 */
package app.viewinterop

import android.view.View
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import androidx.lifecycle.u_2
import j0.M_2
import kotlin.jvm.internal.Lambda

/** Applies the second argument to the held [ViewFactoryHolder]; [kind] picks the property. */
class HolderPropertySetter(
    val holderRef: M_2<ViewFactoryHolder<View>>,
    val kind: Int,
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(node: Any?, value: Any?) {
        when (kind) {
            0 -> {
                holderRef.a!!.modifier = value as P.j
            }
            1 -> {
                val density = value as A0.b_2
                holderRef.a!!.density = density
            }
            2 -> {
                val owner = value as u_2
                holderRef.a!!.lifecycleOwner = owner
            }
            3 -> {
                holderRef.a!!.savedStateRegistryOwner = value as N2.f_2
            }
            4 -> {
                holderRef.a!!.updateBlock = value as (View) -> Unit
            }
            else -> {
                val view: View = holderRef.a!!
                // Example: ordinal 0 maps to LAYOUT_DIRECTION_LTR and 1 to RTL; any other ordinal
                // throws NoWhenBranchMatchedException.
                val direction = when ((value as A0.i_2).ordinal) {
                    0 -> View.LAYOUT_DIRECTION_LTR
                    1 -> View.LAYOUT_DIRECTION_RTL
                    else -> throw NoWhenBranchMatchedException()
                }
                view.layoutDirection = direction
            }
        }
    }
}
