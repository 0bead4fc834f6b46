/*
 * Parses the requestId string as OrtbBidResponse JSON, replaces its price macros and wraps the
 * result in InitTrackingSuccess.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.Failure
import com.moloco.sdk.internal.InitTrackingResult
import com.moloco.sdk.internal.InitTrackingSuccess
import com.moloco.sdk.internal.ortb.model.OrtbBidResponse
import kotlinx.serialization.decodeFromString

internal class BidResponseDecoder(
    private val context: OrtbContext,
    private val requestId: String
) {
    /**
     * Any Exception from parsing or replacing is caught and returned as Failure carrying the
     * exception's toString text.
     */
    fun decode(): InitTrackingResult = try {
		InitTrackingSuccess(PriceMacroReplacer.replacePriceMacros(context.json.decodeFromString<OrtbBidResponse>(requestId)))
	} catch (e: Exception) {
		Failure(e.toString())
	}
}
