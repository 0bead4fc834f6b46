package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.events.ApiStats
import com.moloco.sdk.internal.services.events.EventsServiceImpl

/**
 * Lazy provider for EventsService.
 *
 * Creates EventsServiceImpl instance with ApiStats stats sender.
 */
internal object EventsServiceProvider : () -> EventsServiceImpl {

    /**
     * Each call builds a new EventsServiceImpl; stats is set inside apply, so ApiStats is attached
     * before the instance is returned.
     */
    override fun invoke(): EventsServiceImpl {
        return EventsServiceImpl().apply {
            stats = ApiStats // Set ApiStats as stats sender
        }
    }
}
