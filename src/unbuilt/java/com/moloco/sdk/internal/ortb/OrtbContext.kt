/*
 * Holds the shared Json instance and a PublisherPool constructed with 5.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.publisher.PublisherPool
import kotlinx.serialization.json.Json

internal class OrtbContext(val json: Json) : OrtbDependencies {
    val pool = PublisherPool(5)
}
