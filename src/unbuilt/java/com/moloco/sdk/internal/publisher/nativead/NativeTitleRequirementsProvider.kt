/*
 * Assembles the asset map for native requests with no main image or video. It uses the inline
 * Title(4, true, 70) and the shared CTA, title, image, body and sponsored assets, keyed by id with
 * the common event tracker.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

/**
 * Builds the [NativeAdOrtbRequestRequirements.Requirements] for native ads without main media,
 * using the asset constants in [NativeAdRequirements].
 */
object NativeTitleRequirementsProvider : () -> NativeAdOrtbRequestRequirements.Requirements {
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        val eventTracker = NativeAdRequirements.eventTrackerRequirement.value

        // A repeated id keeps only the asset that comes later here. Reordering this list can
        // change which asset is requested when ids collide.
        val assets = listOf(
            NativeAdOrtbRequestRequirements.Requirements.Asset.Title(4, true, 70),
            NativeAdRequirements.ctaAsset(),
            NativeAdRequirements.titleAsset(),
            NativeAdRequirements.imageAsset(),
            NativeAdRequirements.bodyAsset(),
            NativeAdRequirements.sponsoredAsset(),
        ).associateBy { asset -> asset.id }

        return NativeAdOrtbRequestRequirements.Requirements(
            assets,
            eventTracker,
        )
    }
}
