/*
 * Builds the OpenRTB native request requirements for video-format native ads. It keeps the same
 * title and shared helper assets as the image variant but asks for a required video asset with id
 * 3. The assets are returned keyed by id along with the shared event trackers.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements

internal object VideoNativeAdRequirementsProvider : () -> Requirements {
    /**
     * Each call builds a new Requirements with its own asset map.
     */
    override fun invoke(): Requirements {
        // associateBy keeps the last asset for any repeated id, so list order decides which asset
        // wins a collision.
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
            // Video asset for index 3
            Requirements.Asset.Video(
                id = 3,
                required = true
            ),
            NativeAdRequirements.buildBodyData(),
            NativeAdRequirements.buildSponsoredData(),
        ).associateBy(Requirements.Asset::id)
        // The video asset sits at id 3, the key that getVideo reads videos from.
        return Requirements(
            customAssets = assets,
            eventTrackers = EventTrackerRequirementsProvider(),
        )
    }
}
