/*
 * Only casts the receiver to the type for its kind and does nothing else, so a receiver of another
 * type throws ClassCastException. The companion holds two shared instances.
 */
package app.viewinterop

import android.view.View
import kotlin.jvm.internal.Lambda

/** Callbacks that do nothing: [kind] 0 takes a semantics receiver, any other kind a [View]. */
class NoOpViewAction(arity: Int, val kind: Int) : Lambda<Unit>(arity), (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> receiver as m0.g_2
            else -> receiver as View
        }
    }

    companion object {
        @JvmField
        val EMPTY_SEMANTICS = NoOpViewAction(1, 0)

        @JvmField
        val IGNORE_VIEW = NoOpViewAction(1, 1)
    }
}
