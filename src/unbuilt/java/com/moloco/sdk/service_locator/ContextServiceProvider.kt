package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.services.ContextService

/**
 * Lazy provider for ContextService.
 *
 * The application context is obtained from BoxHelpers.
 */
internal object ContextServiceProvider : () -> ContextService {

    /**
     * Each call creates a new ContextService around the application context obtained from
     * BoxHelpers.
     */
    override fun invoke(): ContextService {
        return ContextService(BoxHelpers.ApplicationContext(null))
    }
}
