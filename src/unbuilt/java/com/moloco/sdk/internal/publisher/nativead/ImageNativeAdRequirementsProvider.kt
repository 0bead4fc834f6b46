/*
 * Builds the OpenRTB native request requirements for image-format native ads. It assembles a fixed
 * set of assets: an explicit title, the shared helper assets, and a required main image of type 3.
 * It then returns them keyed by asset id together with the event trackers from
 * EventTrackerRequirementsProvider.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements

internal object ImageNativeAdRequirementsProvider : () -> Requirements {
    /**
     * Builds a fresh Requirements on each call, so every caller gets its own asset map.
     */
    override operator fun invoke(): Requirements {
        // The list order matters only for duplicate ids: associateBy keeps the last asset for each
        // id, so a helper returning id 4 or 1 would replace the explicit asset listed before it.
        val assets = listOf(
            // Title asset
            Requirements.Asset.Title(
                id = 4,
                required = true,
                len = 70
            ),
            NativeAdRequirements.buildCtaData(),
            NativeAdRequirements.buildTitleData(),
            NativeAdRequirements.buildImageData(),
            // Main image asset
            Requirements.Asset.Image(
                id = 1,
                required = true,
                type = 3
            ),
            NativeAdRequirements.buildBodyData(),
            NativeAdRequirements.buildSponsoredData(),
        ).associateBy(Requirements.Asset::id)
        // customAssets is the id-to-asset map built above, and event trackers come from the shared
        // provider.
        return Requirements(
            customAssets = assets,
            eventTrackers = EventTrackerRequirementsProvider(),
        )
    }
}
