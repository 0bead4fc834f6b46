/*
 * Function object returning a freshly constructed CoreFunctions each time it is invoked.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.CoreFunctions

/**
 * Lazy provider for CoreFunctions.
 */
internal object CoreServiceProvider : () -> CoreFunctions {

    override fun invoke(): CoreFunctions = CoreFunctions()
}
