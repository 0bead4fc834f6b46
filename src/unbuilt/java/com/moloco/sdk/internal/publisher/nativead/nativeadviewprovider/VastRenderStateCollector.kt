/*
 * Turns VAST render states into two callbacks. Any VastRenderError calls onError with
 * NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR and 3. notReady reports false through onResult, and
 * ready reports true.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.RenderErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastRenderError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastRenderState

internal fun VastRenderStateCollector(
    onError: S9.o_2,
    onResult: B9.p0_2,
): suspend (VastRenderState) -> Unit = { value ->
    if (value is VastRenderError) {
        onError.invoke(RenderErrorType.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR, 3)
    } else if (value == VastAdState.notReady) {
        onResult.invoke(false)
    } else if (value == VastAdState.ready) {
        onResult.invoke(true)
    }
}
