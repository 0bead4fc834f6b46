/*
 * Builds the fullscreen ad screens as composable functions that each open a box layout, place
 * content in it and then register a restart object built from their arguments. renderFullscreenAd
 * and renderFullscreenAdWithViewModel keep a remembered canClose state, which starts true only
 * when durationMillis is 0. They hand that same state to both the web view content and
 * CloseOnBackPressed. The view model variant also reads adViewModel.adState and uses the current
 * AdPlaybackState both to crossfade content and to draw AdControls. renderAdWithPrivacyLink draws
 * the web view, an optional countdown close button and a privacy policy link offset by
 * bottomOffset.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.compose.ui.platform.b2_2
import androidx.compose.ui.platform.x0_2
import adcontrols.AdControls
import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.service_locator.RendererServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.LayoutMaterializer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.OpenPrivacyPolicy
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PrivacyPolicyLink
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.AdCountdown
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdPlaybackState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPlaybackController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.FullscreenAdWithViewModelRestart
import d0.d0_2
import d0.e0_2
import d0.k1_2
import ei.f0_2
import hi.i1_2
import hi.q1_2
import o0.m_2
import t0.a0_2
import t0.q_2
import app.dispatch3.n_2
import app.dispatch3.p_2
import app.dispatch3.w0_2

const val CloseButtonPadding = 12f

/**
 * Each call returns a new FullscreenAdViewFactory, and omitted arguments fall back to q_2.b and
 * AdIconButtons.closeCountdownButton.
 */
fun createCloseButtonFactory(
    durationMillis: Long = q_2.b,
    adCloseCountdownButton: uh.e_2 = AdIconButtons.closeCountdownButton,
) =
    FullscreenAdViewFactory(durationMillis, adCloseCountdownButton)

/** Fullscreen content that shows the ad's web view and closes on back press once allowed. */
fun renderFullscreenAd(
    activity: Activity,
    webView: WebView,
    durationMillis: Int,
    onButtonRendered: uh.c_2,
    onClose: uh.a_2,
    adWebViewRenderer: uh.k_2,
    backgroundColor: AdWebViewOptions?,
    composer: d0.k_2,
    changed: Int,
) {
    // The cast throws ClassCastException if the composer is not a d0_2, and all three functions
    // open their box with this same sequence.
    val composerImpl = composer as d0_2
    composerImpl.V(-189778333)
    val boxModifier = f0_2.k(w0_2.a(o0.k_2.b), q_2.b, a0_2.a)
    composerImpl.U(733328855)
    val measurePolicy = n_2.c(o0.a_2.b, false, composerImpl)
    composerImpl.U(-1323940314)
    val density = composerImpl.j(x0_2.e) as z1.b_2
    val layoutDirection = composerImpl.j(x0_2.k) as z1.i_2
    val viewConfiguration = composerImpl.j(x0_2.o) as b2_2
    val nodeFactory = i1.b_2.b
    val skippableUpdate = LayoutMaterializer.materialize(boxModifier)
    // When composerImpl.a is not a d0.e_2, e0_2.B() runs and a NullPointerException is thrown, so
    // nothing below is reached.
    if (composerImpl.a !is d0.e_2) {
        e0_2.B()
        throw NullPointerException()
    }
    composerImpl.W()
    // Exactly one branch runs: with K set the node comes from nodeFactory, otherwise h0() is
    // called.
    if (composerImpl.K) {
        composerImpl.k(nodeFactory)
    } else {
        composerImpl.h0()
    }
    composerImpl.x = false
    // measurePolicy, density and layoutDirection are each written under their own i1.b_2 key, and
    // viewConfiguration follows in the next call.
    e0_2.L(composerImpl, measurePolicy, i1.b_2.e)
    e0_2.L(composerImpl, density, i1.b_2.d)
    e0_2.L(composerImpl, layoutDirection, i1.b_2.f)
    m.e_2.x(0, skippableUpdate, m.e_2.k(composerImpl, viewConfiguration, i1.b_2.g, composerImpl), composerImpl, 2058660585)
    composerImpl.U(-2137368960)
    val durationKey: Int? = durationMillis
    composerImpl.U(1157296644)
    val durationChanged = composerImpl.f(durationKey)
    // The value read back here is reused on later calls, and a new state is made only when
    // durationChanged is true or the slot holds the d0.j_2.b marker. For example, durationMillis 0
    // gives a state that starts true, while 5000 gives one that starts false.
    var canCloseState = composerImpl.A()
    if (durationChanged || canCloseState === d0.j_2.b) {
        // The ad may be closed right away when there is no countdown
        canCloseState = q1_2.c(durationMillis == 0)
        composerImpl.f0(canCloseState)
    }
    composerImpl.q(false)
    // AdWebViewFactory and CloseOnBackPressed below both receive this same i1_2 instance.
    val canClose = canCloseState as i1_2
    ab.a_2.a(
        AdWebViewFactory(adWebViewRenderer, webView, durationMillis, canClose, onButtonRendered, backgroundColor, onClose, 1),
        null,
        null,
        composerImpl,
        0,
        6,
    )
    NativeAdUtils.backHandler(false, CloseOnBackPressed(canClose, onClose, 3), composerImpl, 0, 1)
    com.google.android.play.core.appupdate.c_2.v(activity, composerImpl, 8)
    composerImpl.q(false)
    composerImpl.q(false)
    composerImpl.q(true)
    composerImpl.q(false)
    composerImpl.q(false)
    // s() may return null, and only a non-null scope gets its d set to an object holding every
    // argument, including changed.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = FullscreenAdRestart(
            activity,
            webView,
            durationMillis,
            onButtonRendered,
            onClose,
            adWebViewRenderer,
            backgroundColor,
            changed,
        )
    }
}

/** Fullscreen content driven by the ad view model's current state. */
fun renderFullscreenAdWithViewModel(
    activity: Activity,
    adViewModel: VastAdPlaybackController,
    webView: WebView,
    durationMillis: Int,
    onButtonRendered: uh.c_2,
    onClose: uh.a_2,
    adWebViewRenderer: uh.k_2,
    backgroundColor: AdWebViewOptions?,
    rendererMain: uh.k_2?,
    rendererBackup: uh.k_2?,
    composer: d0.k_2,
    changed: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(349037969)
    val boxModifier = f0_2.k(w0_2.a(o0.k_2.b), q_2.b, a0_2.a)
    composerImpl.U(733328855)
    val measurePolicy = n_2.c(o0.a_2.b, false, composerImpl)
    composerImpl.U(-1323940314)
    val density = composerImpl.j(x0_2.e) as z1.b_2
    val layoutDirection = composerImpl.j(x0_2.k) as z1.i_2
    val viewConfiguration = composerImpl.j(x0_2.o) as b2_2
    val nodeFactory = i1.b_2.b
    val skippableUpdate = LayoutMaterializer.materialize(boxModifier)
    if (composerImpl.a !is d0.e_2) {
        e0_2.B()
        throw NullPointerException()
    }
    composerImpl.W()
    if (composerImpl.K) {
        composerImpl.k(nodeFactory)
    } else {
        composerImpl.h0()
    }
    composerImpl.x = false
    e0_2.L(composerImpl, measurePolicy, i1.b_2.e)
    e0_2.L(composerImpl, density, i1.b_2.d)
    e0_2.L(composerImpl, layoutDirection, i1.b_2.f)
    m.e_2.x(0, skippableUpdate, m.e_2.k(composerImpl, viewConfiguration, i1.b_2.g, composerImpl), composerImpl, 2058660585)
    composerImpl.U(-2137368960)
    // boxScope is handed to AdControls.render so the controls go into this box.
    val boxScope = p_2.a
    val durationKey: Int? = durationMillis
    composerImpl.U(1157296644)
    val durationChanged = composerImpl.f(durationKey)
    var canCloseState = composerImpl.A()
    if (durationChanged || canCloseState === d0.j_2.b) {
        // The ad may be closed right away when there is no countdown
        canCloseState = q1_2.c(durationMillis == 0)
        composerImpl.f0(canCloseState)
    }
    composerImpl.q(false)
    val canClose = canCloseState as i1_2
    // adState.value is read twice, for the crossfade and for AdControls, and each read is cast to
    // AdPlaybackState, so any other type throws ClassCastException.
    val adState = e0_2.t(adViewModel.adState, composerImpl)
    // AdStateContent gets the same values that AdWebViewFactory gets in renderFullscreenAd, so
    // every crossfaded state shares canClose and onClose.
    BoxHelpers.crossfadeContent(
        adState.value as AdPlaybackState,
        null,
        null,
        NativeAdUtils.rememberComposableLambda(
            composerImpl,
            598777095,
            AdStateContent(adWebViewRenderer, webView, durationMillis, canClose, onButtonRendered, backgroundColor, onClose),
        ),
        composerImpl,
        3072,
        6,
    )
    // The last argument keeps bits 4–6 of changed, sets bits 1–2, moves bits 28–30 to 10–12 and
    // moves bits 25–27 to 13–15.
    AdControls.render(
        boxScope,
        adViewModel,
        adState.value as AdPlaybackState,
        rendererBackup,
        rendererMain,
        composerImpl,
        (changed and 0x70) or 6 or ((changed shr 18) and 0x1c00) or ((changed shr 12) and 0xe000),
    )
    NativeAdUtils.backHandler(false, CloseOnBackPressed(canClose, onClose, 1), composerImpl, 0, 1)
    com.google.android.play.core.appupdate.c_2.v(activity, composerImpl, 8)
    composerImpl.q(false)
    composerImpl.q(false)
    composerImpl.q(true)
    composerImpl.q(false)
    composerImpl.q(false)
    val scope = composerImpl.s()
    if (scope != null) {
        // Unlike renderFullscreenAd, the stored restart also keeps adViewModel and both renderers.
        scope.d = FullscreenAdWithViewModelRestart(
            activity,
            adViewModel,
            webView,
            durationMillis,
            onButtonRendered,
            onClose,
            adWebViewRenderer,
            backgroundColor,
            rendererMain,
            rendererBackup,
            changed,
        )
    }
}

/** Ad web view with an optional countdown close button and a privacy policy link. */
fun renderAdWithPrivacyLink(
    webView: WebView,
    durationMillis: Int,
    isVisibleState: k1_2,
    onButtonRendered: uh.c_2,
    onClose: uh.a_2,
    modifier: m_2?,
    backgroundColor: Long,
    adCloseCountdownButton: uh.k_2?,
    adWebViewOptions: AdWebViewOptions?,
    bottomOffset: Float,
    composer: d0.k_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as d0_2
    composerImpl.V(1884795059)
    val emptyModifier = o0.k_2.b
    // Bits of defaults pick which parameters fall back: 0x20 the modifier, 0x40 the color (q_2.b)
    // and 0x80 the close button. For example, defaults 0x60 replaces the modifier and color but
    // keeps adCloseCountdownButton.
    val outerModifier: m_2? = if ((defaults and 0x20) != 0) emptyModifier else modifier
    var color = backgroundColor
    if ((defaults and 0x40) != 0) {
        color = q_2.b
    }
    val closeButton: uh.k_2?
    val flags: Int
    if ((defaults and 0x80) != 0) {
        closeButton = AdControls.rememberCountdownButton(null, null, 0L, 0L, 0L, null, composerImpl, 0, 255)
        // The mask 0xfe3fffff clears bits 22–24 of changed when the button is created here, and
        // the shifts below read from flags.
        flags = changed and 0xfe3fffff.toInt()
    } else {
        closeButton = adCloseCountdownButton
        flags = changed
    }
    // The box uses the resolved outerModifier and color rather than the raw parameters.
    val boxModifier = f0_2.k(w0_2.a(outerModifier), color, a0_2.a)
    composerImpl.U(733328855)
    val measurePolicy = n_2.c(o0.a_2.b, false, composerImpl)
    composerImpl.U(-1323940314)
    val density = composerImpl.j(x0_2.e) as z1.b_2
    val layoutDirection = composerImpl.j(x0_2.k) as z1.i_2
    val viewConfiguration = composerImpl.j(x0_2.o) as b2_2
    val nodeFactory = i1.b_2.b
    val skippableUpdate = LayoutMaterializer.materialize(boxModifier)
    if (composerImpl.a !is d0.e_2) {
        e0_2.B()
        throw NullPointerException()
    }
    composerImpl.W()
    if (composerImpl.K) {
        composerImpl.k(nodeFactory)
    } else {
        composerImpl.h0()
    }
    composerImpl.x = false
    e0_2.L(composerImpl, measurePolicy, i1.b_2.e)
    e0_2.L(composerImpl, density, i1.b_2.d)
    e0_2.L(composerImpl, layoutDirection, i1.b_2.f)
    m.e_2.x(0, skippableUpdate, m.e_2.k(composerImpl, viewConfiguration, i1.b_2.g, composerImpl), composerImpl, 2058660585)
    composerImpl.U(-2137368960)
    val boxScope = p_2.a
    // The web view only gets w0_2.a of the empty modifier, and bits 25–27 of flags become bits 7–9
    // of its int, with 0x38 also set.
    com.google.android.play.core.appupdate.c_2.w(
        webView,
        w0_2.a(emptyModifier),
        adWebViewOptions,
        composerImpl,
        ((flags shr 18) and 0x380) or 0x38,
        0,
    )
    composerImpl.U(-461537184)
    // With a null closeButton nothing is remembered for a countdown, so only the web view and the
    // privacy link are drawn.
    if (closeButton != null) {
        val durationKey: Int? = durationMillis
        composerImpl.U(1157296644)
        val durationChanged = composerImpl.f(durationKey)
        var countdown = composerImpl.A()
        val empty = d0.j_2.b
        if (durationChanged || countdown === empty) {
            // A negative duration is clamped before the countdown is built, so -500 becomes 0
            // while 3000 stays 3000, and the result is remembered per durationMillis.
            val seconds = if (durationMillis < 0) 0 else durationMillis
            countdown = AdCountdown(ih.q_2(seconds))
            composerImpl.f0(countdown)
        }
        composerImpl.q(false)
        val adCountdown = countdown as AdCountdown
        // isVisible is read from the state at this point, while the UpdateVisibilityState
        // instance, remembered per isVisibleState, is what the button gets as onCountdownEnd.
        val isVisible = isVisibleState.value as Boolean
        composerImpl.U(1157296644)
        val stateChanged = composerImpl.f(isVisibleState)
        var onCountdownEnd = composerImpl.A()
        if (stateChanged || onCountdownEnd === empty) {
            onCountdownEnd = UpdateVisibilityState(isVisibleState, 0)
            composerImpl.f0(onCountdownEnd)
        }
        composerImpl.q(false)
        // In the last argument, bits 13–15 of flags move to 16–18 and bits 10–12 move to 19–21, on
        // top of 0x186.
        BoxHelpers.closeCountdownButton(
            boxScope,
            adCountdown,
            true,
            isVisible,
            onCountdownEnd as uh.a_2,
            onClose,
            onButtonRendered,
            closeButton,
            composerImpl,
            ((flags shl 3) and 0x70000) or 0x186 or ((flags shl 9) and 0x380000),
        )
    }
    composerImpl.q(false)
    // The link is aligned in the box with o0.a_2.i and padded by bottomOffset.
    val linkModifier = BoxHelpers.withPadding(boxScope.a(emptyModifier, o0.a_2.i), bottomOffset)
    composerImpl.U(210063909)
    val linkHandler = RendererServiceLocator.externalLinkHandler()
    // The same address string goes both to OpenPrivacyPolicy, along with the handler from
    // RendererServiceLocator, and to PrivacyPolicyLink.
    val openPrivacyPolicy = OpenPrivacyPolicy(linkHandler, "https://www.privacy.example/privacy-policy", 1)
    val privacyLink = NativeAdUtils.rememberComposableLambda(
        composerImpl,
        1426546556,
        PrivacyPolicyLink(linkModifier, "https://www.privacy.example/privacy-policy", openPrivacyPolicy),
    )
    composerImpl.q(false)
    // Bits 10–12 of flags become bits 4–6 of this call's int.
    privacyLink.f(boxScope, onButtonRendered, composerImpl, ((flags shr 6) and 0x70) or 6)
    m.e_2.y(composerImpl, false, false, true, false)
    composerImpl.q(false)
    val scope = composerImpl.s()
    if (scope != null) {
        // The restart holds the resolved outerModifier, color and closeButton but the original
        // changed and defaults, so a later call applies the same defaults bits again.
        scope.d = AdWithPrivacyLinkRestart(
            webView,
            durationMillis,
            isVisibleState,
            onButtonRendered,
            onClose,
            outerModifier,
            color,
            closeButton,
            adWebViewOptions,
            bottomOffset,
            changed,
            defaults,
        )
    }
}
