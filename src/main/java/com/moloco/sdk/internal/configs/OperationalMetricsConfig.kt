/*
 * Holds the operational metrics settings: an on/off switch, a reporting URL and a polling interval
 * in seconds.
 */
package com.moloco.sdk.internal.configs

internal data class OperationalMetricsConfig(
    val enabled: Boolean,
    val reportingUrl: String,
    val pollingIntervalSeconds: Int,
)
