/*
 * The DerivedValue argument is ignored; the shared composer counter stays balanced only when each
 * kind 0 call is matched by another kind's call.
 */
package app.nativeui

import kotlin.jvm.internal.Lambda

/** Kind 0 increments the composer's nested count, any other kind decrements it. */
class CounterLambda(
    private val kind: Int,
    private val owner: GroupComposer,
) : Lambda<Unit>(1), Function1<DerivedValue, Unit> {
    override fun invoke(p1: DerivedValue) {
        when (kind) {
            0 -> owner.childrenComposing++
            else -> owner.childrenComposing--
        }
    }
}
