/*
 * Adapts a ClockedTask to a suspending one-argument block, calling it with the received scope and
 * the fixed FrameClock.
 */
package app.nativeui

import tasks.TaskScope

/** Suspending block that runs [action] in the given scope with [state]. */
class ScopedActionBlock(
    private val action: ClockedTask,
    private val state: FrameClock,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        action(
            scope,
            state,
        )
    }
}
