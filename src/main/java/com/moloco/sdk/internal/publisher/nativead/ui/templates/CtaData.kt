/*
 * Pairs a call-to-action label with an optional click handler for templates.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal class CtaData(text: String, action: (() -> Unit)?) {
    val text: String = text
    val action = action
}
