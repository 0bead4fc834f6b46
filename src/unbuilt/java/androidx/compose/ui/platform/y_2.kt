/*
 * Packs many unrelated one-argument callbacks into one class: g holds the captured object and f
 * picks which branch invoke runs. Most branches cast the argument and g to the types that branch
 * expects, then either update g's state and return Unit or compute and return a value. A wrong
 * argument or capture type throws ClassCastException at the cast.
 */
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import animation.AnimationState
import animation.TransitionSegment
import buffers.ByteConstants
import collections.BaseCollection
import collections.BaseMap
import com.moloco.sdk.internal.MolocoLogger
import concurrent.DispatchJob
import coroutines.ActiveJob
import drawing.DrawArea
import drawing.DrawStyles
import effect.DisposableEffectResult
import filestore.Failure
import filestore.FileCache
import flow.Emitter
import focus.FocusSettings
import geometry.Sizes
import graphics.BitmapImage
import graphics.LayerScope
import input.InputMode
import input.InputModeHolder
import input.InputModeSource
import java.io.IOException
import java.util.concurrent.CancellationException
import journal.JournalFile
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import loader.LoadTask
import points.Points
import retry.RetryConfig
import retry.RetryDelay
import retry.RetryMode
import runtime.EffectScope
import runtime.ValueHolder
import runtime.ValueState
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import semantics.SemanticsValue
import storage.DiskStore
import text.FontRequest
import text.FontResolver
import visibility.TransitionSpec
import visibility.VisibilityDefaults
import visibility.VisibilityPhase
import visibility.VisibilityTransitions

/** Single-argument function whose behaviour is selected by [f], working on the captured value [g]. */
class y_2(@JvmField val g: Any?, @JvmField val f: Int) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Ignores vast and captures adapter with selector 10, so invoke always runs the list branch.
     */
    constructor(
        vast: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.E_2,
        adapter: com.moloco.sdk.common_adapter_internal.a_2
    ) : this(adapter, 10)

    override fun invoke(p1: Any?): Any? {
        // Any f outside 0 to 24 takes the last branch, which marks the captured JournalFile as
        // having errors.
        when (f) {
            0 -> { val it = p1 as EffectScope; return DisposableEffectResult(g as T_2, 1) }
            1 -> { (g as Emitter<Any?>).emit(Unit); return Unit }
            // Completes the captured future from a completion cause. A null cause requires the
            // future to be done already, otherwise require throws. A CancellationException cancels
            // it with interruption. Any other failure is set as its exception, unwrapped to its
            // cause when one exists.
            2 -> { val it = p1 as Throwable?; val future = g as androidx.work.l_2; if (it == null) { require(future.b.isDone) } else if (it is CancellationException) { future.b.cancel(true) } else { future.b.setException(it.cause ?: it) }; return Unit }
            3 -> { val it = p1 as Throwable?; (g as DispatchJob).cancel(false); return Unit }
            4 -> { val it = p1 as IOException; val bytes = ByteConstants.DEFAULT_BYTES; (g as DiskStore).hasErrors = true; return Unit }
            // A failure is first published as Failure state on the stream. The file's path is then
            // removed from the shared FileCache.files under FileCache.lock on both success and
            // failure.
            5 -> { val it = p1 as Throwable?; if (it != null) (g as FileCache).stream.updateState(null, Failure(it)); val lock = FileCache.lock; val cache = g as FileCache; synchronized(lock) { FileCache.files.remove(cache.file().absolutePath) }; return Unit }
            // Tiles the bitmap from the origin in steps of its own width and height until the area
            // size is reached. A 100 by 50 area with a 40 by 20 bitmap draws at x 0, 40, 80 and y
            // 0, 20, 40, so nine draws.
            6 -> { val it = p1 as DrawArea; val image = g as BitmapImage; val bitmap = image.bitmap; val w = bitmap.width.toFloat(); val h = bitmap.height.toFloat(); val end = Sizes.width(it.size()); val end2 = Sizes.height(it.size()); var i = 0f; while (i < end) { var j = 0f; while (j < end2) { it.drawImage(image, Points.pack(i, j), DrawStyles.DEFAULT); j += h }; i += w }; return Unit }
            // Sets up retrying for the load task: a condition holder, a RetryDelay(true, 0), at
            // most 10 attempts and the default mode. Its retry callback is a c_2 with selector 2.
            7 -> { val it = p1 as RetryConfig; val path = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2.g; it.condition = ValueHolder(path); it.delay = RetryDelay(true, 0); val color = RetryMode.DEFAULT; it.maxAttempts = 10; it.mode = color; it.onRetry = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2(g as LoadTask, 2); return Unit }
            // Same retry setup as branch 7, but with the c_2.h condition and a c_2 callback over
            // t_2 with selector 3.
            8 -> { val it = p1 as RetryConfig; val path = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2.h; it.condition = ValueHolder(path); it.delay = RetryDelay(true, 0); val color = RetryMode.DEFAULT; it.maxAttempts = 10; it.mode = color; it.onRetry = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2(g as com.moloco.sdk.internal.publisher.t_2, 3); return Unit }
            // The error is converted by f_2.e before it reaches the listener. Nothing happens when
            // no listener is set.
            9 -> { val error = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2; (g as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2).adShowListener?.d(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2.e(error)); return Unit }
            10 -> { val list = p1 as List<*>; return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.E_2.a(list, g as com.moloco.sdk.common_adapter_internal.a_2) }
            11 -> { val error = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2; (g as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2).a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2(error)); return Unit }
            // The timer restarts only if its remaining value, masked to the low 32 bits, is
            // positive. Hiding logs a message and cancels the running job if there is one.
            12 -> { val isVisible = p1 as Boolean; val timer = (g as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2).x; if (isVisible) { if (timer.remaining.toLong() and 0xFFFFFFFF > 0) timer.start(timer.remaining.toLong() and 0xFFFFFFFF) } else { MolocoLogger.info("LinearGoNextActionImpl", "Canceling timer"); (timer.job as ActiveJob?)?.cancel(null) }; return Unit }
            // The view is added with -1 for both sizes, so it fills the new frame.
            13 -> { val it = p1 as Context; val frame = FrameLayout(it); frame.addView(g as View, ViewGroup.LayoutParams(-1, -1)); return frame }
            // Prints the collection's reference to itself as a marker instead of recursing into
            // its own toString.
            14 -> { if (p1 === (g as BaseCollection<*>)) return "(this Collection)"; return p1.toString() }
            // Renders an entry as key=value, replacing any key or value that is the map itself
            // with a marker.
            15 -> { val entry = p1 as Map.Entry<*, *>; val map = g as BaseMap<*, *>; return buildString { append(entry.key.let { if (it === map) "(this Map)" else it }.toString()); append('='); append(entry.value.let { if (it === map) "(this Map)" else it }.toString()) } }
            // Clearing the continuation after cancelling it means a later call finds null and does
            // nothing.
            16 -> { val it = p1 as Throwable?; val call = g as PendingCall; call.continuation?.cancel(it); call.continuation = null; return Unit }
            // A null cause leaves the continuation untouched.
            17 -> { val it = p1 as Throwable?; if (it != null) (g as io.ktor.utils.io.jvm.javaio.c_2).b.resumeWith(Result.failure(it)); return Unit }
            // A projection with null variance prints as a star. Otherwise the type is printed
            // through I_2.a(true) when it is an I_2, else by toString, then prefixed with "in " or
            // "out " by variance. An OUT projection of s gives "out s".
            18 -> { val typeProjection = p1 as KTypeProjection; g as kotlin.jvm.internal.I_2; val rendered = if (typeProjection.variance == null) "*" else { val tp = typeProjection.type; val ex = tp as? kotlin.jvm.internal.I_2; val s = ex?.a(true) ?: typeProjection.type.toString(); when (typeProjection.variance) { KVariance.INVARIANT -> s; KVariance.IN -> "in $s"; KVariance.OUT -> "out $s"; else -> throw NoWhenBranchMatchedException() } }; return rendered }
            19 -> { val writer = p1 as SemanticsReceiver; val path = g as SemanticsValue; SemanticsSetters.assign(writer, path.value); return Unit }
            // Layer alpha follows the animation's current value, which must be a Number.
            20 -> { val id = p1 as LayerScope; val animation = g as AnimationState; id.alpha = (animation.current.value as Number).toFloat(); return Unit }
            21 -> { val id = p1 as LayerScope; val state = g as ValueState; id.alpha = (state.value as Number).toFloat(); return Unit }
            // Entering uses the enter spec and exiting uses the exit spec. Any other segment uses
            // the default. A missing spec also falls back to the default.
            22 -> { val trs = p1 as TransitionSegment; val entering = trs.isTransition(VisibilityPhase.PreEnter, VisibilityPhase.Visible); val transitions = g as VisibilityTransitions; var spec: Any? = null; if (entering) { val value = transitions.enter.value as TransitionSpec?; if (value != null) spec = value.spec } else if (trs.isTransition(VisibilityPhase.Visible, VisibilityPhase.PostExit)) { val value = transitions.exit.value as TransitionSpec?; if (value != null) spec = value.spec } else { spec = VisibilityDefaults.DEFAULT_SPEC }; return spec ?: VisibilityDefaults.DEFAULT_SPEC }
            // Focus is allowed unless the current input mode's value equals 1.
            23 -> { val state = p1 as FocusSettings; val v = (g as InputModeSource) as InputModeHolder; state.canFocus = !((v.mode.value as InputMode).value == 1); return Unit }
            // Resolves a copy of the request with its first field set to null and returns the
            // resolved state's value.
            24 -> { val p = p1 as FontRequest; val weight = p.weight; val request = FontRequest(null, weight, p.style, p.synthesis, p.loaderKey); val scope = g as FontResolver; return scope.resolve(request).value }
            else -> { val it = p1 as IOException; (g as JournalFile).hasErrors = true; return Unit }
        }
    }
}
