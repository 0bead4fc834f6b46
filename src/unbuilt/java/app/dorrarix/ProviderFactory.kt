/*
 * Builds a new state object around obj on each invoke: field 0 yields a BorderState, and any other
 * value yields a ShadowState.
 */
package app.dorrarix

import kotlin.jvm.internal.Lambda
import providers.ValueProvider

class ProviderFactory(@JvmField val obj: ToggleRowLambda, @JvmField val field: Int) : Lambda<Any>(0), ValueProvider {
    // Creates the state object selected by field.
    override operator fun invoke(): Any {
        val i = this.field
        val obj = this.obj
        when (i) {
            0 -> {
                return BorderState(obj)
            }
            else -> {
                return ShadowState(obj)
            }
        }
    }
}
