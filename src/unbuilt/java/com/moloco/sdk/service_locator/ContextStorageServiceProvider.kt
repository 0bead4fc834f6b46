package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.services.ContextStorageService

/**
 * Lazy provider for ContextStorageService.
 *
 * Uses BoxHelpers for application context.
 */
internal object ContextStorageServiceProvider : () -> ContextStorageService {

    /**
     * Each invocation constructs a separate ContextStorageService around the BoxHelpers
     * application context.
     */
    override fun invoke(): ContextStorageService {
        return ContextStorageService(
            context = BoxHelpers.ApplicationContext(null)
        )
    }
}
