/*
 * Function object that builds a new BasicService on each invoke.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.BasicService

/**
 * Lazy provider for BasicService.
 */
internal object BasicServiceProvider : () -> BasicService {

    override fun invoke(): BasicService = BasicService()
}
