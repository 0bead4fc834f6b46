/*
 * Builds full-screen ad screens that host an ad WebView inside Compose. Both screens draw a black
 * box, keep a close-permission flow keyed to adIndex, and embed an AndroidView built by a
 * ComposeViewFactory. That factory renders AdWebViewOverlay, which draws the WebView, an optional
 * countdown close button and a default ad button. The canClose flow is shared between the screen
 * and the factory, which writes overlay state back into it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.support.v4.media.session.e
import android.support.v4.media.session.f
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.internal.publisher.nativead.CountdownCloseButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.defaultAdButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Passed to every renderer call; AdWebViewOverlay uses it as the padding of the bottom-start ad
 * button.
 */
internal val DEFAULT_ELEVATION = 12.dp

@Composable
internal fun VastAdWebViewContent(
    activity: Activity,
    vastAd: VastAdData,
    webView: MraidWebView,
    adIndex: Int,
    onClose: () -> Unit,
    adWebViewRenderer: ComposeViewFactory,
    adData: AdData,
    overlay: AdCloseCountdownButton,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Closing is allowed from the start only when adIndex is 0
        val canClose = remember(adIndex) { MutableStateFlow(adIndex == 0) }

        // Collecting here recomposes the box on each state change, so Crossfade and RenderVastAd
        // both see the latest value.
        val vastAdState = vastAd.state.collectAsState()
        // Each new state value gets its own Crossfade slot, whose fresh AndroidView runs the
        // factory again around the same webView.
        Crossfade(targetState = vastAdState.value) {
            AndroidView(
                factory = { context ->
                    adWebViewRenderer(context, webView, adIndex, canClose, {}, onClose, adData, DEFAULT_ELEVATION)
                }
            )
        }
        RenderVastAd(vastAd, vastAdState.value, content, overlay)

        BackHandler(enabled = true) {
            if (canClose.value) onClose()
        }

        e(activity)
    }
}

@Composable
internal fun AdWebViewContent(
    activity: Activity,
    webView: WebView,
    adIndex: Int,
    content: (Any) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: ComposeViewFactory,
    adData: AdData,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Closing is allowed from the start only when adIndex is 0
        val canClose = remember(adIndex) { MutableStateFlow(adIndex == 0) }
        // The factory runs only when this AndroidView is first created; later changes to content,
        // onClose or adData do not reach the existing view.
        AndroidView(
            factory = { context ->
                adWebViewRenderer(context, webView, adIndex, canClose, content, onClose, adData, DEFAULT_ELEVATION)
            }
        )

        BackHandler(enabled = false) {
            if (canClose.value) onClose()
        }
        e(activity)
    }
}

@Composable
internal fun AdWebViewOverlay(
    webView: WebView,
    adIndex: Int,
    canClose: MutableState<Boolean>,
    content: (Any) -> Unit,
    onClose: () -> Unit,
    backgroundColor: Color,
    overlay: AdCloseCountdownButton?,
    adData: AdData,
    elevation: Dp,
) {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(backgroundColor)
    ) {
        // Drawn first so the countdown and ad buttons that follow in the Box sit on top of it.
        f(webView, Modifier.fillMaxSize(), adData)
        if (overlay != null) {
            // A negative adIndex counts as no delay
            val countdown = remember(adIndex) { CountdownState(adIndex.coerceAtLeast(0).toUInt()) }
            // Remembered per canClose so the button gets a stable lambda; setting canClose true is
            // then forwarded into the flow by ComposeViewFactory.
            val onCountdownFinished = remember(canClose) { { canClose.value = true } }
            CountdownCloseButton(countdown, canClose.value, onCountdownFinished, onClose, content, overlay)
        }
        val button = defaultAdButton(Modifier.align(Alignment.BottomStart).padding(elevation))
        button(content)
    }
}

/**
 * A lambda returning null drops the countdown but keeps the default ad button.
 */
internal fun createRenderer(
    overlay: @Composable () -> AdCloseCountdownButton? = { defaultAdCloseCountdownButton() },
) = ComposeViewFactory(
    backgroundColor = Color.Black,
    overlay = overlay,
)
