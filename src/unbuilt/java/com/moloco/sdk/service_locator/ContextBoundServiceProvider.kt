package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.services.ConnectivityService

/**
 * Lazy provider for ConnectivityService.
 *
 * Uses BoxHelpers for application context.
 */
internal object ContextBoundServiceProvider : () -> ConnectivityService {

    /**
     * Each call builds a fresh ConnectivityService bound to the application context from
     * BoxHelpers.
     */
    override fun invoke(): ConnectivityService {
        return ConnectivityService(
            context = BoxHelpers.ApplicationContext(null),
        )
    }
}
