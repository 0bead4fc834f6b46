/*
 * Suspend callback that ignores its scope and passes store and state to t.i0_2.a.
 */
package app.core

import d0.k1_2

class WarmupCoroutine(
  val store: v.j_2,
  val state: k1_2<Boolean>,
) : suspend (ei.e0_2) -> Unit {

  override suspend fun invoke(scope: ei.e0_2) {
    t.i0_2.a(store, state)
  }
}
