/*
 * Function object that builds a new UserDataStoreTracker on each invoke.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.usertracker.UserDataStoreTracker

/**
 * Lazy provider for UserDataStoreTracker (user tracking service).
 */
internal object UserTrackerServiceProvider : () -> UserDataStoreTracker {

    override fun invoke(): UserDataStoreTracker {
        // The tracker takes its storage service from StorageServiceLocator instead of constructing
        // one.
        return UserDataStoreTracker(
            storageService = StorageServiceLocator.storageServiceLazy.value,
        )
    }
}
