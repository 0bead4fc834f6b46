/*
 * Carries the render config and the ORTB request requirements that native ads are built from.
 * Banners read their request requirements from here.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeRenderConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderContext

/**
 * Configuration for creating native ads.
 *
 * @property renderConfig The configuration for rendering the native ad.
 * @property requirements The ORTB request requirements for the native ad.
 */
internal class NativeAdConfig(
    val renderConfig: NativeRenderConfig,
    renderContext: AdRenderContext,
    nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
) {
    /**
     * Fixed at construction, so banners built from this config return this same instance.
     */
    val requirements: NativeAdOrtbRequestRequirements.Requirements = nativeAdOrtbRequestRequirements
}
