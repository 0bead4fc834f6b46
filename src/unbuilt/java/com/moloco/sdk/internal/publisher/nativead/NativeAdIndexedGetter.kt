/*
 * Reads one mediation field on each call: index 0 gives bid, any other index gives adMarkup.
 */
package com.moloco.sdk.internal.publisher.nativead

internal class NativeAdIndexedGetter(
    private val owner: NativeAdMediationImpl,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> owner.bid
            else -> owner.adMarkup
        }
    }
}
