package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.InternalShowError

/**
 * Implementation of VastAdShowListener that forwards calls to a delegate.
 *
 * @param delegate The underlying listener to forward all callbacks to
 */
public class ShowListenerDelegate(
    private val delegate: VastAdShowListener,
) : VastAdShowListener {
    /**
     * Every callback is forwarded at once with the same argument. No state is kept, so events
     * arrive in the order they were received.
     */
    override fun onShow() {
        delegate.onShow()
    }
    override fun onShowError(internalShowError: InternalShowError) {
        delegate.onShowError(internalShowError)
    }
    override fun onVisibilityChanged(visible: Boolean) {
        delegate.onVisibilityChanged(visible)
    }
}
