/*
 * Adapts one of twenty-one no-argument ad callbacks (ids 0 to 20) to a single () -> Unit object,
 * so that close, skip, privacy, replay, CTA and video-player actions can be passed around as plain
 * function values. The receiver and a numeric callbackId are fixed at construction. The companion
 * lookups supply the owner class, name and JVM signature that are passed to the superclass. invoke
 * forwards to invokeCallback, which casts the receiver to the type that the id expects and
 * performs that action.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.opengl.GLSurfaceView
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExpandedAdCloseController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeClickHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DestroyableAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.CloseActionHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdViewWrapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidFullscreenCloser
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidSkipCloseController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidSkipCloseJob
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidSkipCloseScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCloseAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPrivacyHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdDialogController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdSequenceController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPlaybackController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.VastDecPrivacyHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.VastDecState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.VastLinearState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.VastLinearPrivacyHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.ExoPlayerController
import x7.g0_2

/**
 * A bound () -> Unit function reference; [callbackId] selects the target
 * function and the receiver type it is invoked on.
 */
internal class CallbackFunctionAdapter(
    receiver: Any?,
    @JvmField val callbackId: Int,
) : kotlin.jvm.internal.j_2(
    0,
    receiver,
    ownerClass(callbackId),
    functionName(callbackId),
    functionSignature(callbackId),
    0,
), () -> Unit {

    /**
     * Dispatches on callbackId and casts receiver to the type that branch expects, so a receiver
     * of another type fails with ClassCastException. Id 20, and any id not listed, falls to the
     * else branch and disposes the ExoPlayer.
     */
    fun invokeCallback() {
        when (callbackId) {
            // handleVideoViewClick
            0 -> (receiver as NativeAdMediationImpl).handleClick(3)
            // onClose
            1 -> (receiver as CloseActionHandler).adShowing.value = false
            // onClose
            2 -> {
                // closeRequested is set before adShowing turns false, so code reacting to
                // adShowing already sees the close request.
                val ctrl = receiver as ExpandedAdCloseController
                ctrl.closeRequested.value = true
                ctrl.adShowing.value = false
            }

            // onSkipOrClose
            3 -> {
                // The skip-or-close work is packaged as an MraidSkipCloseJob carrying SkipOrClose
                // and bound to this scope, then handed with scope.coroutineScope to c1 rather than
                // run inline.
                val scope = receiver as MraidSkipCloseScope
                val job = MraidSkipCloseJob(scope, MraidCloseAction.SkipOrClose, null)
                zg.i_2.c1(scope.coroutineScope, null, 0, job, 3)
            }

            // closeFullscreenAdRepresentation
            4 -> (receiver as MraidFullscreenCloser).closeFullscreenAdRepresentation()
            // onPrivacyClick
            5 -> {
                // Nothing happens unless both the privacy asset and its url are non-null; the
                // click handler receives that url.
                val adState = (receiver as NativeAdPrivacyHandler).adState
                val privacy = adState.assets.privacy
                if (privacy != null) {
                    val url = privacy.url
                    if (url != null) {
                        (adState.clickHandler as NativeClickHandler).onClick(url)
                    }
                }
            }

            // detachMraidViewFromAdViewWrapper
            6 -> (receiver as AdViewWrapper).setAdView(null)
            // attachMraidViewToAdViewWrapper
            7 -> (receiver as AdViewWrapper).attachMraidViewToAdViewWrapper()
            // dismiss
            8 -> {
                (receiver as StaticAdDialogController)
                // dismissRequested is read from StaticAdActivity, not from the receiver, so the
                // request is shared state for whatever observes it. The cast above only checks the
                // receiver's type.
                StaticAdActivity.dismissRequested.value = true
            }
            // destroy
            9 -> (receiver as DestroyableAdRenderer).destroy()
            // goNextAdPartOrDismissAd
            10 -> (receiver as VastAdPlaybackController).goNextAdPartOrDismissAd()
            // goNextAdPartOrDismissAd
            11 -> (receiver as VastAdSequenceController).goNextAdPartOrDismissAd()
            // onVastPrivacyIconDisplayed
            12 -> {
                // The displayed hook h is optional; when it is null this branch does nothing.
                val dec = (receiver as VastDecPrivacyHandler)
                (dec.vastDecData.h as (() -> Unit)?)?.invoke()
            }
            // onVastPrivacyIconClick
            13 -> {
                val vastDecData = (receiver as VastDecPrivacyHandler).vastDecData
                // Without a click URL, neither the g hook nor the click handler runs. With one, g
                // fires before onClick receives the URL.
                val clickUrl = vastDecData.b as String?
                if (clickUrl != null) {
                    (vastDecData.g as (() -> Unit)?)?.invoke()
                    (vastDecData.f as NativeClickHandler).onClick(clickUrl)
                }
            }
            // onVastPrivacyIconDisplayed
            14 -> {
                // Mirrors id 12 for the linear VAST data; a null h makes this a no-op.
                val vastLinearData = (receiver as VastLinearPrivacyHandler).vastLinearData
                (vastLinearData.h as (() -> Unit)?)?.invoke()
            }
            // onVastPrivacyIconClick
            15 -> {
                // Mirrors id 13: g runs only if clickUrl is non-null, and it runs before the
                // handler's onClick.
                val vastLinearData = (receiver as VastLinearPrivacyHandler).vastLinearData
                val clickUrl = vastLinearData.b as String?
                if (clickUrl != null) {
                    (vastLinearData.g as (() -> Unit)?)?.invoke()
                    (vastLinearData.f as NativeClickHandler).onClick(clickUrl)
                }
            }
            // onReplay
            16 -> (receiver as VastAdPlaybackController).onReplay()
            // onReplay
            17 -> (receiver as VastAdPlaybackController).onReplay()
            // onCTA
            18 -> (receiver as VastAdPlaybackController).onCTA()
            // initOrResumeExoPlayer
            19 -> {
                // The log line is written on every call, even when playerView is null and nothing
                // else happens.
                val state = receiver as ExoPlayerController
                MolocoLogger.info("SimplifiedExoPlayer", "Init exo player")

                // With no playerView, both player creation and the surface resume are skipped.
                state.playerView?.apply {
                    // A player is built only once per controller; later calls reuse
                    // state.exoPlayer and only reach the surface resume below.
                    if (state.exoPlayer == null) {
                        val exoPlayerBuilder = x7.r_2(state.context)
                        v7.b_2.f(!exoPlayerBuilder.u)
                        // looper is force-unwrapped, so calling this before the controller has a
                        // looper throws NullPointerException.
                        exoPlayerBuilder.i = state.looper!!
                        v7.b_2.f(!exoPlayerBuilder.u)
                        exoPlayerBuilder.s = true
                        // Marks the builder as used before the player is created
                        v7.b_2.f(!exoPlayerBuilder.u)
                        exoPlayerBuilder.u = true

                        val exoPlayer = g0_2(exoPlayerBuilder)
                        this.player = exoPlayer
                        // The new player is stored on both the view and the controller, so both
                        // refer to the same instance afterwards.
                        state.exoPlayer = exoPlayer
                        // N is first called with false; the final N call below passes
                        // playWhenReady only after media and position have been set.
                        exoPlayer.N(false)

                        val listeners = exoPlayer.l
                        if (!listeners.g) {
                            // The wrapped playerListener is added to the d collection only while
                            // the g flag of exoPlayer.l is false.
                            listeners.d.add(l9.m_2(state.playerListener))
                        }
                        // Passes 0f when isMuted is true and 1f otherwise, before media is
                        // prepared.
                        exoPlayer.R(if (state.isMuted) 0f else 1f)
                        state.prepareMedia(exoPlayer, state.media)
                        // The saved playbackPosition is passed to J with the index that p()
                        // returns once prepareMedia has run. For example, a stored position of
                        // 5000 goes to J as (index, 5000, false).
                        val position = state.playbackPosition
                        val index = exoPlayer.p()

                        exoPlayer.W()
                        exoPlayer.J(index, position, false)
                        // Both branches amount to calling N with state.playWhenReady.
                        if (state.playWhenReady) {
                            exoPlayer.N(true)
                        } else {
                            exoPlayer.N(false)
                        }
                    }

                    // Only a GLSurfaceView gets onResume, which restarts its rendering thread.
                    // This runs both for a new player and for an existing one.
                    val surfaceView = this.f
                    if (surfaceView is GLSurfaceView) {
                        surfaceView.onResume()
                    }
                }
            }

            // disposeExoPlayer
            else -> (receiver as ExoPlayerController).disposeExoPlayer()
        }
    }

    /**
     * Lets the adapter be used wherever a () -> Unit is expected; each call runs the action
     * selected by callbackId.
     */
    override fun invoke() {
        invokeCallback()
    }

    private companion object {
        /**
         * Id 0 and any unlisted id map to NativeAdMediationImpl. Ids 6 and 7 share AdViewWrapper,
         * and 16 to 18 share VastAdPlaybackController.
         */
        fun ownerClass(callbackId: Int): Class<*> = when (callbackId) {
            1 -> CloseActionHandler::class.java
            2 -> ExpandedAdCloseController::class.java
            3 -> MraidSkipCloseController::class.java
            4 -> MraidFullscreenCloser::class.java
            5 -> NativeAdPrivacyHandler::class.java
            6 -> AdViewWrapper::class.java
            7 -> AdViewWrapper::class.java
            8 -> StaticAdDialogController::class.java
            9 -> DestroyableAdRenderer::class.java
            10 -> VastAdPlaybackController::class.java
            11 -> VastAdSequenceController::class.java
            12 -> VastDecState::class.java
            13 -> VastDecState::class.java
            14 -> VastLinearState::class.java
            15 -> VastLinearState::class.java
            16 -> VastAdPlaybackController::class.java
            17 -> VastAdPlaybackController::class.java
            18 -> VastAdPlaybackController::class.java
            19 -> ExoPlayerController::class.java
            20 -> ExoPlayerController::class.java
            else -> NativeAdMediationImpl::class.java
        }

        /**
         * Uses the same ids as ownerClass; ids 0 and unlisted ids map to "handleVideoViewClick".
         */
        fun functionName(callbackId: Int): String = when (callbackId) {
            1 -> "onClose"
            2 -> "onClose"
            3 -> "onSkipOrClose"
            4 -> "closeFullscreenAdRepresentation"
            5 -> "onPrivacyClick"
            6 -> "detachMraidViewFromAdViewWrapper"
            7 -> "attachMraidViewToAdViewWrapper"
            8 -> "dismiss"
            9 -> "destroy"
            10 -> "goNextAdPartOrDismissAd"
            11 -> "goNextAdPartOrDismissAd"
            12 -> "onVastPrivacyIconDisplayed"
            13 -> "onVastPrivacyIconClick"
            14 -> "onVastPrivacyIconDisplayed"
            15 -> "onVastPrivacyIconClick"
            16 -> "onReplay"
            17 -> "onReplay"
            18 -> "onCTA"
            19 -> "initOrResumeExoPlayer"
            20 -> "disposeExoPlayer"
            else -> "handleVideoViewClick"
        }

        /**
         * Each descriptor ends in "()V", the JVM form for a method that takes no arguments and
         * returns void.
         */
        fun functionSignature(callbackId: Int): String = when (callbackId) {
            1 -> "onClose()V"
            2 -> "onClose()V"
            3 -> "onSkipOrClose()V"
            4 -> "closeFullscreenAdRepresentation()V"
            5 -> "onPrivacyClick()V"
            6 -> "detachMraidViewFromAdViewWrapper()V"
            7 -> "attachMraidViewToAdViewWrapper()V"
            8 -> "dismiss()V"
            9 -> "destroy()V"
            10 -> "goNextAdPartOrDismissAd()V"
            11 -> "goNextAdPartOrDismissAd()V"
            12 -> "onVastPrivacyIconDisplayed()V"
            13 -> "onVastPrivacyIconClick()V"
            14 -> "onVastPrivacyIconDisplayed()V"
            15 -> "onVastPrivacyIconClick()V"
            16 -> "onReplay()V"
            17 -> "onReplay()V"
            18 -> "onCTA()V"
            19 -> "initOrResumeExoPlayer()V"
            20 -> "disposeExoPlayer()V"
            else -> "handleVideoViewClick()V"
        }
    }
}
