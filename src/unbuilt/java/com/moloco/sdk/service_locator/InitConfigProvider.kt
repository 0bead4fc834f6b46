package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.services.init.InitTrackingApiImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClientLocator

/**
 * Lazy provider for InitTrackingApi.
 *
 * Provides InitTrackingApi with the persistent-transport HTTP client.
 * NOT singleton (new instance per request).
 */
internal object InitConfigProvider : () -> InitTrackingApiImpl {

    /**
     * The package name is read once, at construction; the HTTP client is the single lazily created
     * instance from HttpRequestClientLocator.
     */
    override fun invoke(): InitTrackingApiImpl {
        return InitTrackingApiImpl(
            packageName = BoxHelpers.ApplicationContext(null).packageName,
            httpClient = HttpRequestClientLocator.httpRequestClientLazy.value
        )
    }
}
