/*
 * Wraps a VastAdShowListener in a new ForwardingAdShowListener on each call, so it can serve
 * wherever a listener-factory lambda is expected.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal object NativeAdShowListenerFactory : (VastAdShowListener) -> ForwardingAdShowListener {
    override fun invoke(vastAdShowListener: VastAdShowListener) = ForwardingAdShowListener(vastAdShowListener)
}
