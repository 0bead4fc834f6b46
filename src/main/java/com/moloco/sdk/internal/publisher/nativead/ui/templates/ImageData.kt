/*
 * Pairs an image URI with an optional click handler for templates.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

internal class ImageData(uri: String, action: (() -> Unit)?) {
    val uri = uri
    val action = action
}
