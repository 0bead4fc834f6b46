/*
 * Assembles the asset map and event tracker for the image-led native request. Assets are listed in
 * a fixed order and turned into a map keyed by asset id, which keeps that order. The inline
 * Title(4, true, 70) and Image(1, true, 3) sit beside shared assets from NativeAdRequirements, and
 * the event tracker is read from NativeAdRequirements.eventTrackerRequirement.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

/**
 * Builds the [NativeAdOrtbRequestRequirements.Requirements] for native ads with a main image,
 * using the asset constants in [NativeAdRequirements].
 */
object NativeImageRequirementsProvider : () -> NativeAdOrtbRequestRequirements.Requirements {
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        val eventTracker = NativeAdRequirements.eventTrackerRequirement.value

        // associateBy keeps only the last asset for a repeated id. If a shared asset has the same
        // id as an inline one, whichever comes later in this list is the one requested.
        val assets = listOf(
            NativeAdOrtbRequestRequirements.Requirements.Asset.Title(4, true, 70),
            NativeAdRequirements.ctaAsset(),
            NativeAdRequirements.titleAsset(),
            NativeAdRequirements.imageAsset(),
            NativeAdOrtbRequestRequirements.Requirements.Asset.Image(
                1,
                true,
                3,
            ),
            NativeAdRequirements.bodyAsset(),
            NativeAdRequirements.sponsoredAsset(),
        ).associateBy { asset -> asset.id }

        return NativeAdOrtbRequestRequirements.Requirements(
            assets,
            eventTracker,
        )
    }
}
