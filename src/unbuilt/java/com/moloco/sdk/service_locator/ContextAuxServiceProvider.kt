package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.services.ContextAuxService

/**
 * Lazy provider for ContextAuxService (auxiliary context service).
 *
 * Uses BoxHelpers for application context.
 */
internal object ContextAuxServiceProvider : () -> ContextAuxService {

    /**
     * Nothing here caches the result: every call returns a separate ContextAuxService around the
     * application context.
     */
    override fun invoke(): ContextAuxService {
        return ContextAuxService(
            context = BoxHelpers.ApplicationContext(null),
        )
    }
}
