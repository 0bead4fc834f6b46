/*
 * Translates VAST ad state updates into error and readiness callbacks. Being a suspend function
 * type, it can be passed wherever a suspending handler of VastAdState values is expected.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdErrorState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdReadyState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdState

/**
 * errorCode is fixed per instance and is reported with every error state.
 */
class VastAdStateCollector(
    private val onError: (AdRendererErrorType, Int) -> Unit,
    private val errorCode: Int,
    private val onReady: (Boolean) -> Unit,
) : suspend (VastAdState) -> Unit {

    override suspend fun invoke(state: VastAdState) {
        // Any state other than an error or the two readiness values is ignored.
        when (state) {
            is VastAdErrorState -> onError(
                AdRendererErrorType.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
                errorCode,
            )

            VastAdReadyState.NotReady -> onReady(false)
            VastAdReadyState.Ready -> onReady(true)

            else -> Unit
        }
    }
}
