/*
 * Carries error metadata consisting of a single optional mtid value.
 */
package com.moloco.sdk.internal.error

internal data class ErrorMetadata(
    val mtid: String?,
)
