package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.init.InitService

/**
 * Lazy provider for InitService.
 *
 * InitService is the main entry point for SDK initialization.
 * It delegates to InitializationService for the actual work.
 */
internal object InitFactoryProvider : () -> InitService {

    /**
     * All InitService instances delegate to the single InitializationService held by
     * initServiceLazy.
     */
    override fun invoke(): InitService {
        return InitService(
            initService = InitServiceLocator.initServiceLazy.value
        )
    }
}
