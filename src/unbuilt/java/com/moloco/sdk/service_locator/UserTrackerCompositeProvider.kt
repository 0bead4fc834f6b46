package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.EnvironmentProvider
import com.moloco.sdk.internal.services.usertracker.UserTrackerComposite

/**
 * Lazy provider for UserTrackerComposite.
 *
 * Combines an environment provider with the UserDataStoreTracker from EventsServiceLocator.
 */
internal object UserTrackerCompositeProvider : () -> UserTrackerComposite {

    /**
     * The tracker comes from eventsLazy, so every composite shares one UserDataStoreTracker,
     * while each gets its own EnvironmentProvider.
     */
    override fun invoke(): UserTrackerComposite {
        return UserTrackerComposite(
            environment = EnvironmentProvider(8),
            userDataStore = EventsServiceLocator.eventsLazy.value
        )
    }
}
