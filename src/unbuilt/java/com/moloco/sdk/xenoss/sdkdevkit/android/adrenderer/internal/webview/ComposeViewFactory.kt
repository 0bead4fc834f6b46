/*
 * Builds a ComposeView that renders AdWebViewOverlay for a given WebView and links the caller's
 * MutableStateFlow to a Compose state the overlay can toggle. The flow seeds that state once, and
 * later changes to the state are pushed back into the flow.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AppTheme
import kotlinx.coroutines.flow.MutableStateFlow

internal class ComposeViewFactory (
    private val backgroundColor: Color,
    private val overlay: @Composable () -> AdCloseCountdownButton?,
) {
    operator fun invoke(
        context: Context,
        webView: WebView,
        adIndex: Int,
        canClose: MutableStateFlow<Boolean>,
        content: (Any) -> Unit,
        onClose: () -> Unit,
        adData: AdData,
        elevation: Dp,
    ): ComposeView = ComposeView(context).apply {
        id = R.id.composable_container
        setContent {
            AppTheme(false) {
                // Read only at first composition, so later writes to canClose from outside never
                // reach this state.
                val showOverlay = remember { mutableStateOf(canClose.value) }
                // Pushes changes of the compose state back into the caller's flow
                LaunchedEffect(Unit) {
                    // snapshotFlow emits the current value first, then each distinct change;
                    // collection stops when the composition is disposed.
                    snapshotFlow { showOverlay.value }.collect {
                        canClose.value = it
                    }
                }
                // Called during composition, so the overlay lambda may itself be composable; a
                // null result means no countdown button is shown.
                val closeButton = overlay()
                AdWebViewOverlay(webView, adIndex, showOverlay, content, onClose, backgroundColor, closeButton, adData, elevation)
            }
        }
    }
}
