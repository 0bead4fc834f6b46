/*
 * Chooses an ad format for a requirements set by exact lookup in a fixed table, with one default
 * for anything not in the table.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

object NativeAdFormatResolver {
    /**
     * The table is built once, when the object is first used. A lookup matches only when the
     * argument equals one of these three keys under Requirements.equals. If two keys were equal,
     * mapOf would keep the later pairing.
     */
    private val formatsByRequirements: Map<NativeAdOrtbRequestRequirements.Requirements, AdFormatType> = mapOf(
        NativeAdRequirements.bodyRequirement.value to AdFormatType.NATIVE_SMALL_IMAGE,
        NativeAdRequirements.imageRequirement.value to AdFormatType.NATIVE_MEDIUM_IMAGE,
        NativeAdRequirements.ratingRequirement.value to AdFormatType.NATIVE_MEDIUM_VIDEO,
    )

    /**
     * Unknown requirements fall back to [AdFormatType.NATIVE_MEDIUM_IMAGE].
     */
    fun resolveFormat(requirements: NativeAdOrtbRequestRequirements.Requirements): AdFormatType {
        return formatsByRequirements[requirements] ?: AdFormatType.NATIVE_MEDIUM_IMAGE
    }
}
