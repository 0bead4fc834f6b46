package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.init.InitializationServiceImpl

/**
 * Lazy provider for InitializationService.
 *
 * This provider assembles all dependencies needed for initialization:
 * - NetworkConfig (from TrackingServiceLocator)
 * - EventTracker (from TrackingServiceLocator)
 * - UserTrackerComposite (from EventsServiceLocator)
 * - HttpClient (from PersistenceServiceLocator)
 */
internal object InitServiceProvider : () -> InitializationServiceImpl {

    override fun invoke(): InitializationServiceImpl {
        // Reading userTrackerLazy triggers the chain of lazy values behind it, building
        // the UserDataStoreTracker and storage service if they do not exist yet.
        return InitializationServiceImpl(
            networkConfig = TrackingServiceLocator.getNetworkConfig(),
            eventTracker = TrackingServiceLocator.getEventTracker(),
            userTrackerComposite = EventsServiceLocator.userTrackerLazy.value,
            httpClient = PersistenceServiceLocator.getStorage()
        )
    }
}
