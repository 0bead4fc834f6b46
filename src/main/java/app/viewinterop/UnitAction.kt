/*
 * Shared zero-argument lambda whose invoke does nothing and returns Unit.
 */
package app.viewinterop

import kotlin.jvm.internal.Lambda

/** `()->Unit` singleton. */
object UnitAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
