package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

/**
 * Creates the show listener for native banner ads.
 *
 * Wraps the provided VastAdShowListener in a [ShowListenerDelegate].
 *
 * @param listenerDelegate The VastAdShowListener to forward callbacks to
 * @return A listener that forwards all callbacks to [listenerDelegate]
 */
object CreateShowListenerFunction {
    /**
     * Each call returns a new wrapper, and callbacks reach the given listener unchanged.
     */
    public operator fun invoke(listenerDelegate: VastAdShowListener): VastAdShowListener {
        return ShowListenerDelegate(listenerDelegate)
    }
}
