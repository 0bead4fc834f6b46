/*
 * Supplies the event tracker list sent with native ad requests: a single EventTracker built from 1
 * and listOf(1), in a fresh list on every call.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

/**
 * Builds the list of event trackers requested for native ads.
 */
object EventTrackerRequirementsProvider : () -> List<NativeAdOrtbRequestRequirements.Requirements.EventTracker> {
    override fun invoke(): List<NativeAdOrtbRequestRequirements.Requirements.EventTracker> {
        val eventTrackerRequirement = NativeAdOrtbRequestRequirements.Requirements.EventTracker(
            1,
            listOf(1),
        )

        return listOf(
            eventTrackerRequirement,
        )
    }
}
