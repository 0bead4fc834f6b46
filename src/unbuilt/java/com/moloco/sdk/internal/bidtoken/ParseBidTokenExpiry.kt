package com.moloco.sdk.internal.bidtoken

import android.util.Base64
import com.moloco.sdk.internal.ErrorDetails
import com.moloco.sdk.internal.Failure
import com.moloco.sdk.internal.InitTrackingResult
import com.moloco.sdk.internal.InitTrackingSuccess
import org.json.JSONObject

internal class ParseBidTokenExpiry(private val token: String) {
    suspend fun invoke(): InitTrackingResult {
        // Any failure, such as a missing ':' or '.' chunk, bad Base64, non-JSON text or an absent
        // "exp", is returned as a Failure with errorType -1 and never thrown.
        return try {
            // Split the token string by ':' and get the chunk json
            val bidTokenJson = token.split(':')[1]

            // Split the chunk json by '.' and get the 2nd chunk
            val base64EncodedString = bidTokenJson.split(".")[1]

            // Flag 0 is Base64.DEFAULT, so padding is expected and URL-safe characters are
            // rejected.
            val decodedBytes = Base64.decode(base64EncodedString, 0)

            val decodedStr = String(decodedBytes, Charsets.UTF_8)
            val expiryEpoch = JSONObject(decodedStr).getLong("exp")

            InitTrackingSuccess(BidTokenInfo(expiryEpoch))
        } catch (e: Exception) {
            Failure(ErrorDetails(e.toString(), errorType = -1))
        }
    }
}
