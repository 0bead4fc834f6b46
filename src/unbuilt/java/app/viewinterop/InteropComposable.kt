/*
 * Forwards the stored factory, modifier, update and flags to pa.a_2.a with the composer, setting
 * bit 1 in changed; the passed changedBits is not used.
 */
package app.viewinterop

import E.x_2
import kotlin.jvm.internal.Lambda

class InteropComposable(
    val factory: (android.content.Context) -> android.view.View,
    val modifier: P.j,
    val update: NoOpViewAction,
    val changed: Int,
    val changedFlags: Int,
) : Lambda<Unit>(2), (x_2, Int) -> Unit {
    override fun invoke(composer: x_2, changedBits: Int) {
        pa.a_2.a(factory, modifier, update, composer, changed or 1, changedFlags)
    }
}
