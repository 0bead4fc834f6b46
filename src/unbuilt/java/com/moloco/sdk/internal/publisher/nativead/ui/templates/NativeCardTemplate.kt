/*
 * Lays out a native card inside ContentTemplate as an icon beside a title and optional
 * description, then a call-to-action button, with no rating or caller slot. It reads the d3_2
 * fields through casts to ImageData, TextData and CtaData, which throw if the types differ. It
 * uses ContentTemplate's header-visibility flag to drop the top padding of its row.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.appcompat.widget.d3_2
import androidx.compose.foundation.layout.Column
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

@Composable
internal fun CardTemplate(
    modifier: Modifier = Modifier,
    data: d3_2
) {
    // Header and click wiring match NativeAdLayout: data.c decides the header flag, and h and i
    // become the badge and whole-card handlers.
    ContentTemplate(
        modifier = modifier,
        hasIcon = (data.c as TextData?) != null,
        onBadgeClick = data.h as (() -> Unit)?,
        onClick = data.i as (() -> Unit)?,
        content = { compact ->
            val iconData = data.d as ImageData
            val titleData = data.b as TextData
            val ctaData = data.g as CtaData

            Row(
                modifier = Modifier.padding(
                    start = OuterPadding,
                    top = if (compact) 0.dp else OuterPadding,
                    end = OuterPadding
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AdIconButton(
                    iconUri = iconData.uri,
                    onClick = iconData.action
                )

                Column(
                    modifier = Modifier.padding(start = InnerSpacing)
                ) {
                    SmallText(
                        text = titleData.text,
                        onClick = titleData.action
                    )

                    (data.c as TextData?)?.let {
                        // The description line is left out when data.c is null.
                        BodyText(
                            text = it.text,
                            onClick = it.action
                        )
                    }
                }
            }

            CtaButton(
                text = ctaData.text,
                onClick = ctaData.action
            )
        }
    )
}

/**
 * Used for the start and end padding, and for the top only when no header row is shown.
 */
private val OuterPadding = 18.dp
private val InnerSpacing = 10.dp
