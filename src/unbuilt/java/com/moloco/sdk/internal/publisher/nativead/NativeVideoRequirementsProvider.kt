/*
 * Assembles the same asset set as the image variant, but with Video(3, true) where the inline
 * image would be. The assets are keyed by id, and the event tracker is shared with the other
 * providers.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

/**
 * Builds the [NativeAdOrtbRequestRequirements.Requirements] for native ads with a main video,
 * using the asset constants in [NativeAdRequirements].
 */
object NativeVideoRequirementsProvider : () -> NativeAdOrtbRequestRequirements.Requirements {
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        val eventTracker = NativeAdRequirements.eventTrackerRequirement.value

        // When two assets share an id, associateBy keeps the later one. The order of this list
        // therefore decides which asset survives a collision between the inline Title or Video and
        // a shared asset.
        val assets = listOf(
            NativeAdOrtbRequestRequirements.Requirements.Asset.Title(4, true, 70),
            NativeAdRequirements.ctaAsset(),
            NativeAdRequirements.titleAsset(),
            NativeAdRequirements.imageAsset(),
            NativeAdOrtbRequestRequirements.Requirements.Asset.Video(3, true),
            NativeAdRequirements.bodyAsset(),
            NativeAdRequirements.sponsoredAsset(),
        ).associateBy { asset -> asset.id }

        return NativeAdOrtbRequestRequirements.Requirements(
            assets,
            eventTracker,
        )
    }
}
