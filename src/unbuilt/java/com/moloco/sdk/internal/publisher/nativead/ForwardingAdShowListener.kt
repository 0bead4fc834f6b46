/*
 * Relays each show lifecycle callback one-to-one to a wrapped listener, passing arguments through
 * unchanged and adding no state or ordering of its own.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.InternalError

/**
 * Forwards every callback to the wrapped [VastAdShowListener].
 */
internal class ForwardingAdShowListener(
    private val vastAdShowListener: VastAdShowListener,
) : VastAdShowListener {
    override fun onAdShow() {
        vastAdShowListener.onAdShow()
    }

    /**
     * isSkipped is passed as received, so only the wrapped listener decides how a skipped finish
     * differs from a completed one.
     */
    override fun onAdFinished(isSkipped: Boolean) {
        vastAdShowListener.onAdFinished(isSkipped)
    }

    override fun onAdError(internalShowError: InternalError) {
        vastAdShowListener.onAdError(internalShowError)
    }
}
