/*
 * Function object that builds a new SessionServiceImpl on every invoke, using the context from
 * BoxHelpers.ApplicationContext(null).
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.services.SessionServiceImpl

/**
 * Lazy provider for SessionService.
 */
internal object ContextSessionServiceProvider : () -> SessionServiceImpl {

    override fun invoke(): SessionServiceImpl {
        return SessionServiceImpl(
            context = BoxHelpers.ApplicationContext(null)
        )
    }
}
