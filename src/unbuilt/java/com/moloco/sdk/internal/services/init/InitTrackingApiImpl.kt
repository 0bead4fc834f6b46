/*
 * Reports the outcome of SDK initialization to a region-specific tracking endpoint.
 * reportInitTracking logs the result and picks a host from the region. It adds the package name, a
 * success flag and any failure error code as query parameters, then hands the finished URL to the
 * persistent transport client. Any exception is logged rather than thrown.
 */
package com.moloco.sdk.internal.services.init

import android.net.Uri
import com.moloco.sdk.Region
import com.moloco.sdk.internal.Failure
import com.moloco.sdk.internal.InitTrackingResult
import com.moloco.sdk.internal.InitTrackingSuccess
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient

/**
 * Sends tracking messages to a specific server. This server is dedicated to receiving and managing these messages.
 */
internal class InitTrackingApiImpl(
    private val packageName: String?,
    httpRequestClient: HttpRequestClient
) : InitTrackingApi {

    private val httpClient: PersistentTransportClient = httpRequestClient

    override fun reportInitTracking(
        result: InitTrackingResult,
        region: Region
    ) {
        try {
            logResult(result)
            val url = "https://noti-{{region}}.tracking.example/sdk/init"
            // INDIA shares the asia host with APAC; any other region yields null, and the let
            // block below then skips sending entirely.
            val regionString = when (region) {
                Region.AMER -> "us"
                Region.EMEA -> "eu"
                Region.APAC -> "asia"
                Region.INDIA -> "asia"
                else -> null
            }
            regionString?.let {
                val uri = Uri.parse(url.replace("{{region}}", it)).buildUpon()
                    .appendQueryParameter("package_name", packageName)
                    .appendQueryParameter("status", if (result is InitTrackingSuccess) "true" else "false")

                // err_code is added only for a Failure carrying a non-null code; a Failure with a
                // null code still sends status=false.
                val finalUri = if (result is Failure && result.errCode != null) {
                    uri.appendQueryParameter("err_code", result.errCode.toString())
                } else uri

                val preparedUrl = finalUri.build().toString()
                httpClient.send(preparedUrl)
            }
        } catch (e: Exception) {
            // Exceptions from parsing, building or sending stop here, so reporting never throws to
            // the caller.
            MolocoLogger.error("InitTrackingApi", "invoke()", e)
        }
    }

    private fun logResult(result: InitTrackingResult) {
        // There is no else branch, so result types other than these two are sent but not logged.
        when (result) {
            is InitTrackingSuccess -> MolocoLogger.debug("InitTrackingApi", "Reporting InitTracking success")
            is Failure -> MolocoLogger.debug("InitTrackingApi", "Reporting InitTracking failure: ${result.errCode}")
        }
    }
}
