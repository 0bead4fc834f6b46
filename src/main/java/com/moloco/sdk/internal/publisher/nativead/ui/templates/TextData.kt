/*
 * Pairs display text with an optional click handler for templates.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal class TextData(text: String, action: (() -> Unit)?) {
    val text = text
    val action = action
}
