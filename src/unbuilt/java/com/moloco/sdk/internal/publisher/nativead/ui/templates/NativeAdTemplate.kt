/*
 * Lays out a native ad inside ContentTemplate as an icon-and-text row, then a caller-supplied
 * slot, then a call-to-action button. The fields of the d3_2 value are cast back to TextData,
 * ImageData, NativeTemplateParams and CtaData, so a field of another type throws
 * ClassCastException during composition. ContentTemplate decides whether its header row shows and
 * passes that to this layout as the compact flag. The layout uses that flag to drop the top
 * padding of its own row.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.appcompat.widget.d3_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.AdIconButton
import com.moloco.sdk.internal.publisher.nativead.ui.BodyText
import com.moloco.sdk.internal.publisher.nativead.ui.CtaButton
import com.moloco.sdk.internal.publisher.nativead.ui.SmallText
import com.moloco.sdk.internal.publisher.nativead.ui.StarRowCompact

@Composable
internal fun NativeAdLayout(
    modifier: Modifier = Modifier,
    data: d3_2,
    content: @Composable ColumnScope.() -> Unit
) {
    // The header flag comes from whether data.c is non-null, while h and i are forwarded as the
    // badge and whole-ad click handlers.
    ContentTemplate(
        modifier = modifier,
        hasIcon = (data.c as TextData?) != null,
        onBadgeClick = data.h as (() -> Unit)?,
        onClick = data.i as (() -> Unit)?,
        content = { compact ->
            with(data) {
                // These casts are to non-null types, so a null in d, b or g throws here; only f
                // and c are allowed to be null.
                val iconData = d as ImageData
                val titleData = b as TextData
                val ratingData = f as NativeTemplateParams?
                val ctaData = g as CtaData

                // When the header row is shown it already carries 20dp of padding, so compact sets
                // this row's top padding to 0 instead of 16dp.
                Row(
                    modifier = Modifier.padding(
                        start = TemplatePadding,
                        top = if (compact) 0.dp else 16.dp,
                        end = TemplatePadding
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AdIconButton(
                        iconUri = iconData.uri,
                        onClick = iconData.action
                    )

                    Column(
                        modifier = Modifier.padding(start = 8.dp)
                    ) {
                        SmallText(
                            text = titleData.text,
                            onClick = titleData.action
                        )

                        (c as TextData?)?.let {
                            BodyText(
                                text = it.text,
                                onClick = it.action
                            )
                        }

                        ratingData?.let {
                            // The rating passes through toInt, so any fractional part is dropped
                            // before StarRowCompact draws it against a maximum of 5 stars.
                            StarRowCompact(
                                rating = it.rating.toInt(),
                                maxStars = 5,
                                onStarClick = it.action
                            )
                        }
                    }
                }

                // The caller's content sits between the text row and the CTA button, inside
                // ContentTemplate's ColumnScope.
                content()

                CtaButton(
                    text = ctaData.text,
                    onClick = ctaData.action
                )
            }
        }
    )
}

private val TemplatePadding = 19.dp
