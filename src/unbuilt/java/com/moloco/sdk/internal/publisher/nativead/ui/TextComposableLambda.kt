/*
 * Stores every DrawText argument plus the changed and default masks, so that the call can be
 * replayed later as a function of a Composer and an int.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import kotlin.jvm.internal.Lambda

internal class TextComposableLambda(
    private val `$modifier`: Modifier,
    private val `$text`: String,
    private val `$color`: Color,
    private val `$maxLines`: Int,
    private val `$fontWeight`: FontWeight?,
    private val `$fontSize`: TextUnit,
    private val `$onClick`: (() -> Unit)?,
    private val `$$changed`: Int,
    private val `$$default`: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int) {
        // The int argument p1 is unused, and the changed mask is passed on with its lowest bit
        // set.
        DrawText(`$modifier`, `$text`, `$color`, `$maxLines`, `$fontWeight`, `$fontSize`, `$onClick`, p0, `$$changed` or 1, `$$default`)
    }
}
