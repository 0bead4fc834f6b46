/*
 * Provides the shared frame for native ad templates: a full-width column with a background colour
 * and an optional whole-ad click, an optional header row, then the template's content. The header
 * row holds the sponsored label when hasIcon is true, and a right-aligned badge button when a
 * badge handler is given. Whether that row appears is passed to content, which the templates treat
 * as their compact flag.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.google.android.play.core.appupdate.c_2
import com.moloco.sdk.internal.publisher.nativead.ui.SponsoredLabel
import controls.BadgeButton
import t0.q_2

@Composable
internal fun ContentTemplate(
    modifier: Modifier = Modifier,
    hasIcon: Boolean,
    onBadgeClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    content: @Composable ColumnScope.(Boolean) -> Unit
) {
    // The background is applied to the incoming modifier first, then that modifier and onClick go
    // to c_2.u, and fillMaxWidth is added to the result.
    Column(
        modifier = c_2.u(modifier.background(BackgroundColor, RectangleShape), onClick)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        // The header row is only shown when it has something to display.
        val visible = hasIcon || onBadgeClick != null

        if (visible) {
            Row(modifier = Modifier.padding(20.dp)) {
                if (hasIcon) {
                    SponsoredLabel(
                        modifier = Modifier.padding(
                            start = 1.dp,
                            top = 1.dp
                        )
                    )
                }

                if (onBadgeClick != null) {
                    // The weighted spacer takes the remaining width, so the badge is pushed to the
                    // row's end even when no label is shown.
                    Spacer(modifier = Modifier.weight(1f))
                    BadgeButton(onClick = onBadgeClick)
                }
            }
        }

        content(visible)
    }
}

private val BackgroundColor = q_2.d
