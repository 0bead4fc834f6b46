/*
 * Builds a font family from one bundled font resource and draws text in it through DrawText, which
 * hands its styling arguments to the Material 3 Text composable with ellipsis overflow and zero
 * letter spacing.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import ab.sp
import com.google.android.play.core.appupdate.c_2
import com.live.tile.star.light.beauty.R
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils

/**
 * These are evaluated once when the file is initialized, so the font is created a single time and
 * every DrawText call shares it.
 */
private val fonts = arrayOf(NativeAdUtils.createDefaultFont(R.font.inter_regular))
private val InterFontFamily = FontFamily(fonts.asList())

@Composable
fun DrawText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: (() -> Unit)? = null
) {
    // maxLines defaults to 1, so longer text is cut with an ellipsis unless the caller passes a
    // larger value.
    Text(
        modifier = c_2.u(modifier, onClick),
        text = text,
        fontSize = fontSize,
        fontFamily = InterFontFamily,
        letterSpacing = 0.sp,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        fontWeight = fontWeight
    )
}
