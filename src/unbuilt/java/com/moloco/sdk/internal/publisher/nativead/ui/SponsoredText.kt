/*
 * Defines the styled text presets used by the native ad UI. Each one is a thin call into DrawText
 * with a fixed color, size and weight, while the caller supplies the modifier, the text and an
 * optional click handler. The sponsored label alone takes its text from a string resource and
 * accepts no click handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import ab.sp
import com.live.tile.star.light.beauty.R
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.ColorFactory

/**
 * This is the shared text color for every preset except SponsoredLabel, which builds its own color
 * inline on each call.
 */
private val sponsoredColor: Color = ColorFactory.create(4283453520L)
private val smallStyle: FontWeight = FontWeight.Medium
private val defaultStyle: FontWeight = FontWeight.Normal

/**
 * This is the smallest preset at 8 sp, using normal weight and the default single line.
 */
@Composable
internal fun SponsoredLabel(modifier: Modifier = Modifier) {
    DrawText(
        modifier = modifier,
        text = NativeAdUtils.getStringResource(R.string.moloco_sponsored),
        color = ColorFactory.create(4288059030L),
        fontSize = 8.sp,
        fontWeight = defaultStyle
    )
}

/**
 * BodyText is 10 sp at normal weight and passes onClick straight through to DrawText.
 */
@Composable
internal fun BodyText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null
) {
    DrawText(
        modifier = modifier,
        text = text,
        color = sponsoredColor,
        fontSize = 10.sp,
        fontWeight = defaultStyle,
        onClick = onClick
    )
}

/**
 * Identical to BodyText except for the larger 12 sp size.
 */
@Composable
internal fun CaptionText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null
) {
    DrawText(
        modifier = modifier,
        text = text,
        color = sponsoredColor,
        fontSize = 12.sp,
        fontWeight = defaultStyle,
        onClick = onClick
    )
}

/**
 * Same 12 sp size as CaptionText, but drawn in medium weight.
 */
@Composable
internal fun SmallText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null
) {
    DrawText(
        modifier = modifier,
        text = text,
        color = sponsoredColor,
        fontSize = 12.sp,
        fontWeight = smallStyle,
        onClick = onClick
    )
}

/**
 * This is the largest preset at 15 sp, drawn in medium weight like SmallText.
 */
@Composable
internal fun TinyText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null
) {
    DrawText(
        modifier = modifier,
        text = text,
        color = sponsoredColor,
        fontSize = 15.sp,
        fontWeight = smallStyle,
        onClick = onClick
    )
}
