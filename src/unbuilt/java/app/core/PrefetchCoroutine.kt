/*
 * When enabled, passes a t.w_2 built from the entry, the timestamp's a, store, state and options
 * to y9.m_2.g0.
 */
package app.core

import d0.k1_2
import d0.z2

class PrefetchCoroutine(
  val enabled: Boolean,
  val store: v.j_2,
  val state: k1_2<Boolean>,
  val options: z2,
) : suspend (u.e_2, s0.c_2) -> Unit {

  override suspend fun invoke(entry: u.e_2, timestamp: s0.c_2) {
    if (enabled) {
      y9.m_2.g0(t.w_2(entry, timestamp.a, store, state, options, null))
    }
  }
}
