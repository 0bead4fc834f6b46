/*
 * Produces a ComposeView for a fullscreen ad. The factory is built with a duration and a close
 * countdown button, and each call to h casts its untyped arguments and sets FullscreenAdContent,
 * which receives both the constructor values and the call values, as the view's content.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import com.live.tile.star.light.beauty.R
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewOptions
import hi.i1_2

/**
 * Creates the [ComposeView] that hosts the web view of a fullscreen ad.
 */
class FullscreenAdViewFactory(
    @JvmField val durationMillis: Long,
    @JvmField val adCloseCountdownButton: uh.e_2,
) : kotlin.jvm.internal.l_2(8), uh.k_2 {
    /**
     * All eight arguments are cast with as, so a wrong type throws ClassCastException, and only
     * the options argument may be null. Each call builds a new ComposeView.
     */
    override fun h(
        context: Any?,
        view: Any?,
        duration: Any?,
        visibility: Any?,
        onButtonRendered: Any?,
        onClose: Any?,
        backgroundColor: Any?,
        insets: Comparable<*>?,
    ): Any {
        val context = context as Context
        val webView = view as WebView
        val countdownSeconds = (duration as Number).toInt()
        val canClose = visibility as i1_2
        val buttonRendered = onButtonRendered as uh.c_2
        val close = onClose as uh.a_2
        val options = backgroundColor as AdWebViewOptions?
        val closeButtonSize = (insets as z1.d_2).b

        val composeView = ComposeView(context)
        // Every view from this factory carries the same fixed resource id.
        composeView.id = R.id.moloco_fullscreen_ad_view_id
        // FullscreenAdContent receives both countdownSeconds from this call and durationMillis
        // from the constructor, together with canClose and closeButtonSize.
        composeView.setContent(
            NativeAdUtils.createComposableLambda(
                -1550187749,
                FullscreenAdContent(
                    webView,
                    countdownSeconds,
                    buttonRendered,
                    close,
                    durationMillis,
                    adCloseCountdownButton,
                    options,
                    closeButtonSize,
                    canClose,
                    1,
                ),
                true,
            )
        )
        return composeView
    }
}
