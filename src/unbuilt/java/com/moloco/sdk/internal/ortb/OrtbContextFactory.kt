/*
 * Builds an OrtbContext from the JSON provider's lazily created instance.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.JsonProvider

internal object OrtbContextFactory : () -> OrtbContext {
	override fun invoke(): OrtbContext = OrtbContext(JsonProvider.jsonLazy.value)
}
