/*
 * Lets a holder fetch the mediation ad's bid or markup at call time, so it sees values that are
 * set or cleared after it was built.
 */
package com.moloco.sdk.internal.publisher.nativead

/**
 * Supplies the owner's current bid info (index 0) or ad markup (any other index).
 */
internal class NativeAdFieldGetter(
    private val owner: NativeAdForMediationImpl,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> owner.bid
        else ->
            owner.adMarkup
    }
}
