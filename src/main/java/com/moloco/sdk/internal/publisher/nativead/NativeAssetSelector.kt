/*
 * Supplies fixed callback objects, one per asset kind, which the mediation ad passes to the asset
 * accessor functions. Each kind is a shared companion instance, so no new object is made per call.
 */
package com.moloco.sdk.internal.publisher.nativead

// No-op callbacks handed to the asset accessors; the instances differ only by index.
internal class NativeAssetSelector private constructor(private val index: Int) : (Int) -> Unit {
    companion object {
        val CALL_TO_ACTION = NativeAssetSelector(0)
        val DESCRIPTION = NativeAssetSelector(1)
        val ICON = NativeAssetSelector(2)
        val MAIN_IMAGE = NativeAssetSelector(3)
        val RATING = NativeAssetSelector(4)
        val SPONSOR_TEXT = NativeAssetSelector(5)
        val TITLE = NativeAssetSelector(6)
    }

    override fun invoke(p1: Int) {
    }
}
