package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.services.AppContextService

/**
 * Lazy provider for AppContextService.
 *
 * Uses BoxHelpers for application context.
 */
internal object ConnectivityServiceProvider : () -> AppContextService {

    /**
     * Every call builds a new AppContextService from the BoxHelpers application context.
     */
    override fun invoke(): AppContextService {
        return AppContextService(
            context = BoxHelpers.ApplicationContext(null)
        )
    }
}
