/*
 * Acts as one two-argument function whose behaviour is chosen by the fixed kind code, with target
 * holding the object that kind's branch casts and works on. invoke dispatches on kind: header
 * kinds go through forwardHeaders, retry kinds through logRetry and offset kinds through
 * computeOffset, while the rest are handled inline. Those inline branches cover scope
 * invalidation, an error and warning summary, regex error reporting and a flow emission check.
 * Each branch casts its arguments and target to the types it expects, so a kind paired with the
 * wrong target or arguments fails with ClassCastException.
 */
package app.dispatch3

import androidx.compose.ui.platform.AbstractComposeView
import com.moloco.sdk.internal.MolocoLogger
import ei.i1_2
import java.io.File
import java.net.HttpURLConnection
import java.util.regex.PatternSyntaxException
import x7.h2_2

/**
 * The unchecked casts to function and generic list types hold only when callers pair kind with a
 * matching target.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Kind 8 logs under a fixed tag, and any other kind takes the tag from target's f field;
     * entry.b gives the attempt number and entry.a.a the subject.
     */
    fun logRetry(entry: og.o0_2, it: qg.d_2) {
        when (kind) {
            8 -> {
                // The cast result is not kept; it only checks target's type and throws if that
                // type differs.
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f_2
                MolocoLogger.info("ChunkedMediaDownloader", "Retry attempt #${entry.b} for ${entry.a.a}")
            }
            else -> {
                val holder = target as u4.o_2
                MolocoLogger.info(holder.f as String, "Retry attempt #${entry.b} for ${entry.a.a}")
            }
        }
    }

    /**
     * Kind 16 splits or joins the values for a (name, value) function, while kind 18 and all other
     * kinds pass the whole list on unchanged.
     */
    fun forwardHeaders(key: String, values: List<String>) {
        when (kind) {
            16 -> {
                val namespace = tg.r_2.a
                val upstream = target as (String, String) -> Any?
                if (key == "Content-Length" || key == "Content-Type") return
                // Names in lg.m_2.a get one call per value, so ["a","b"] gives two calls and an
                // empty list gives none.
                if (lg.m_2.a.contains(key)) {
                    for (value in values) upstream.invoke(key, value)
                } else {
                    // Any other name gets exactly one call: Cookie ["a=1","b=2"] becomes "a=1;
                    // b=2", ["x","y"] becomes "x,y", and an empty list sends "".
                    val delimiter = if (key == "Cookie") "; " else ","
                    upstream.invoke(key, values.joinToString(delimiter))
                }
            }
            18 -> {
                val builder = target as tg.b0_2
                builder.i.d(key, values)
            }
            else -> {
                val namespace = target as vg.n_2
                namespace.d(key, values)
            }
        }
    }

    /**
     * Returns the packed result from c1_2.a, or from alignment.a for kind 1, which receives a zero
     * first argument.
     */
    fun computeOffset(size: Long, layoutDirection: z1.i_2): Long {
        return when (kind) {
            1 -> {
                val alignment = target as o0.e_2
                alignment.a(0L, size, layoutDirection)
            }
            0 -> {
                val alignment = target as o0.d_2
                // The low 32 bits of the packed size are read as the height, and the high 32 bits
                // are read as the width further down.
                val height = (size and 4294967295L).toInt()
                // With height 100, alignment.a of -1, 0 and 1 gives s1 the values 0, 50 and 100.
                val factor = 1 + alignment.a
                androidx.compose.ui.platform.c1_2.a(0, zg.i_2.s1(factor * (height / 2.0f)))
            }
            else -> {
                val alignment = target as o0.c_2
                val width = (size shr 32).toInt()
                androidx.compose.ui.platform.c1_2.a(alignment.a(width, layoutDirection), 0)
            }
        }
    }

    /**
     * Kinds 0, 1 and 2 wrap computeOffset in z1.g_2, kind 15 returns a Boolean, kind 7 returns
     * what t returns, and the header and event kinds return Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            1 -> {
                val size = (first as z1.h_2).a
                val layoutDirection = second as z1.i_2
                return z1.g_2(computeOffset(size, layoutDirection))
            }
            0 -> {
                val size = (first as z1.h_2).a
                val layoutDirection = second as z1.i_2
                return z1.g_2(computeOffset(size, layoutDirection))
            }
            // U runs with a fixed key before the work and q(false) runs after t returns; apply
            // hands back t's result unchanged.
            7 -> {
                val composer = first as d0.k_2
                composer as d0.d0_2
                composer.U(-990221094)
                val value = target as com.moloco.sdk.internal.ortb.model.f0_2
                val border = com.google.android.play.core.appupdate.c_2.c(value.c, value.c)
                val alignment = com.moloco.sdk.internal.j_2.e(value.d, value.e)
                val padding = value.b
                // The same padding value is applied to all four sides.
                val paddingValues = m0_2(padding, padding, padding, padding)
                val size = ab.a_2.o0(value.c)
                ab.a_2.H(size)
                // half of the packed low part, high 32 bits kept as they are
                val offset = ab.a_2.G0(z1.j_2.c(size) / 2, size and 4294967295L.inv())
                return com.google.android.play.core.appupdate.c_2.t(
                    alignment,
                    paddingValues,
                    value.f,
                    border,
                    offset,
                    com.moloco.sdk.internal.j_2.b(z1.f_2.c(0.4f, border), value.g?.a ?: com.moloco.sdk.internal.j_2.b, composer),
                    composer,
                    196608,
                    128
                ).apply {
                    composer.q(false)
                }
            }
            // Kinds 19, 18 and 16 share forwardHeaders, and kind 19 reaches its final branch, so
            // target must be a vg.n_2.
            19 -> {
                val key = first as String
                val values = second as List<String>
                forwardHeaders(key, values)
                return Unit
            }
            18 -> {
                val key = first as String
                val values = second as List<String>
                forwardHeaders(key, values)
                return Unit
            }
            17 -> {
                val key = first as String
                val value = second as String
                val connection = target as HttpURLConnection
                // addRequestProperty appends another value for an existing key rather than
                // replacing it.
                connection.addRequestProperty(key, value)
                return Unit
            }
            16 -> {
                val key = first as String
                val values = second as List<String>
                forwardHeaders(key, values)
                return Unit
            }
            // Under the lock on manager.d, every value in ids is looked up in each scope's map,
            // and all the entries it maps to are queued in that scope's c.
            3 -> {
                val ids = first as Set<*>
                val manager = target as m0.a0_2
                var invalidated = false
                synchronized(manager.d) {
                    val scopes = manager.d
                    val count = scopes.d
                    if (count > 0) {
                        val content = scopes.b
                        var index = 0
                        // The count > 0 guard keeps the do-while from reading content when there
                        // are no scopes.
                        do {
                            val scope = content[index] as m0.z_2
                            val pending = scope.c
                            val valueMap = scope.b
                            for (value in ids) {
                                val slot = valueMap.d(value)
                                // A negative slot means the value is absent from this scope's map,
                                // so nothing is queued for it.
                                if (slot >= 0) {
                                    for (entry in valueMap.i(slot)) {
                                        pending.add(entry)
                                        invalidated = true
                                    }
                                }
                            }
                        } while (++index < count)
                    }
                }
                // The callback runs only when something was queued, and only after the lock has
                // been released.
                if (invalidated) manager.a_5.invoke(t.x_2(manager, 2))
                return Unit
            }
            // Equal types match at once; otherwise only INTEGER can match, and only when the
            // mapping for declaredType's ordinal is 1.
            15 -> {
                val type = first as ce.m_2
                val declaredType = second as ce.m_2
                if (type == declaredType) return true
                target as ce.u_2
                if (type != ce.m_2.INTEGER) return false
                return when (ce.s_2.`$EnumSwitchMapping$0`[declaredType.ordinal]) {
                    1 -> true
                    else -> false
                }
            }
            14 -> {
                val errors = first as List<*>
                val warnings = second as List<*>
                val collector = target as android.support.v4.media.d_2
                val errorList = collector.f as MutableList<Any?>
                // Both lists are replaced, not appended to, so each call reflects only the latest
                // inputs.
                errorList.clear()
                errorList.addAll(jh.q_2.j1(errors) as Collection<Any?>)
                val warningList = collector.g as MutableList<Any?>
                warningList.clear()
                warningList.addAll(jh.q_2.j1(warnings) as Collection<Any?>)
                val state = collector.j as td.e_2
                // The counts are the full list sizes, while the detail texts include at most 25
                // items from n1.
                val errorCount = (collector.f as List<*>).size
                val warningCount = (collector.g as List<*>).size
                val errorDetail = "Last 25 errors:\n" + jh.q_2.n1(collector.f as List<*>, 25).joinToString("\n", transform = td.c_2.h)
                val warningDetail = "Last 25 warnings:\n" + jh.q_2.n1(collector.g as List<*>, 25).joinToString("\n", transform = td.c_2.i)
                // The collector receives a new state built from the old one and these counts and
                // texts.
                collector.a(td.e_2.a(state, false, errorCount, warningCount, errorDetail, warningDetail, 1))
                return Unit
            }
            // A PatternSyntaxException is reported with its pattern text; any other exception only
            // calls skipFn and is not reported.
            13 -> {
                val throwable = first as Exception
                val skipFn = second as () -> Any?
                return when (throwable) {
                    is PatternSyntaxException -> {
                        val reporter = target as td.a_2
                        reporter.a(
                            IllegalArgumentException("Invalid regex pattern '${throwable.pattern}'.")
                        )
                        Unit
                    }
                    else -> {
                        skipFn()
                        Unit
                    }
                }
            }
            12 -> {
                val button = first as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val buttonType = second as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
                val handler: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i_2 =
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.p_2
                // a is called before b, in that order.
                handler.a(button)
                handler.b(buttonType)
                return Unit
            }
            11 -> {
                val event1 = first as s0.c_2
                val handler = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.l_2
                val startTime = event1.a
                // Target must be both an l_2 and an h_2, since the result of h2_2.I is stored in
                // the h_2 field i.
                val position = h2_2.I(startTime)
                (handler as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2).i = position
                return Unit
            }
            10 -> {
                val file = first as File
                val progress = second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.g_2
                // The file and progress are wrapped together into one f_2 and passed to the
                // emitter's j.
                val emitter = target as gi.r_2
                (emitter as gi.q_2).j(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f_2(file, progress)
                )
                return Unit
            }
            // Kind 9 takes logRetry's fallback branch, so target must be a u4.o_2 that supplies
            // the tag.
            9 -> {
                val context = first as og.o0_2
                val request = second as qg.d_2
                return logRetry(context, request).let { Unit }
            }
            8 -> {
                val context = first as og.o0_2
                val request = second as qg.d_2
                return logRetry(context, request).let { Unit }
            }
            6 -> {
                val composer = first as d0.k_2
                val changed = (second as Number).toInt()
                // O() replaces the content call only when both conditions hold; otherwise target's
                // a runs with 8.
                if ((changed and 11) == 2 && (composer as d0.d0_2).x()) {
                    composer.O()
                } else {
                    (target as AbstractComposeView).a(composer, 8)
                }
                return Unit
            }
            5 -> {
                val modifier = first as o0.l_2
                val isInspectable = second as Boolean
                // An inspectable call returns true, a g1.x_2 modifier returns true only if no
                // item's c equals it (a null vector counts as no match), and every other modifier
                // returns false.
                return if (isInspectable) true
                else if (modifier is g1.x_2) {
                    val vector = target as e0.g_2?
                    var match: ih.i_2? = null
                    if (vector != null) {
                        val count = vector.d
                        if (count > 0) {
                            val content = vector.b
                            var index = 0
                            do {
                                val item = content[index] as ih.i_2
                                if (modifier == item.c) {
                                    match = item
                                    break
                                }
                            } while (++index < count)
                        }
                    }
                    match == null
                } else false
            }
            4 -> {
                val acc = first as o0.m_2
                val element = second as o0.l_2
                var next: o0.m_2 = element
                // An o0.h_2 element is replaced by its factory's result, built with o0.k_2.b, the
                // root composer and 0 and then passed through C0, before being chained onto acc.
                if (element is o0.h_2) {
                    val factory = element.c as (o0.m_2, d0.k_2, Int) -> Any?
                    val root = target as d0.k_2
                    next = u4.f_2.C0(root, factory.invoke(o0.k_2.b, root, 0) as o0.m_2)
                }
                return acc.p(next)
            }
            2 -> {
                val size = (first as z1.h_2).a
                val layoutDirection = second as z1.i_2
                return z1.g_2(computeOffset(size, layoutDirection))
            }
            else -> {
                // Works as a fold step over context elements, where first is the running count and
                // state is the current element.
                val count = (first as Number).toInt()
                val state = second as mh.h_2
                val key = state.key
                val map = target as ii.y_2
                val dispatcher = map.m.get(key)
                if (key === ei.h1_2.b) {
                    val from = dispatcher as i1_2?

                    var child: i1_2? = state as i1_2
                    var parent: i1_2? = null
                    // Walks up parent links, passing over ji.w_2 instances until it reaches from
                    // or the first element that is not a w_2.
                    while (child != null) {
                        if (child !is ji.w_2 || child === from) {
                            parent = child
                            break
                        }
                        child = child.parent
                    }
                    // Stopping anywhere other than from means the emission came from another
                    // coroutine, so the call throws.
                    if (parent !== from) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                "$parent, expected child of $from.\n\t\tFlowCollector is not thread-safe and concurrent " +
                                "emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' " +
                                "builder instead of 'flow'"
                        )
                    }
                    return if (from != null) count + 1
                    else count
                }
                // A mismatch with the stored element gives Int.MIN_VALUE; otherwise a count of 3
                // becomes 4.
                return if (state !== dispatcher) Int.MIN_VALUE else count + 1
            }
        }
    }
}
