package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

/**
 *  This object is used to create the native ad requirements for the native ad.
 */
object NativeAdRequirementsFactory : () -> NativeAdOrtbRequestRequirements.Requirements {

    /**
     *  Creates the native ad requirements.
     *
     *  @return The native ad requirements.
     */
    override operator fun invoke(): NativeAdOrtbRequestRequirements.Requirements {

        val assetsRequirement =
            listOf(
                NativeAdOrtbRequestRequirements.Requirements.Asset.Title(4, true, 70),
                ctaAsset(),
                titleAsset(),
                imageAsset(),
                bodyAsset(),
                sponsoredAsset(),
            )

        // associateBy keys each asset by its id and keeps the last one for a repeated id. Two
        // assets sharing an id would leave only the later one in the map, with no error.
        val assetsMap = assetsRequirement.associateBy { it.id }

        val requirements = NativeAdOrtbRequestRequirements.Requirements(
            assetsMap,
            eventTrackers.value,
        )

        return requirements
    }
}
