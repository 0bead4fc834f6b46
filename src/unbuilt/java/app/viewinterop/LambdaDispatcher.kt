/*
 * Runs one of many zero-argument actions chosen by kind, each casting target to the type its
 * branch expects and returning that branch's result, or Unit for branches run only for their
 * effect. A target of the wrong type for its kind fails with ClassCastException at the cast. Kind
 * 0 delegates to ViewHolderFactory, which builds a ViewFactoryHolder and stores it in a reference;
 * kind 1 later reads that reference to save the holder's view state. Kinds not listed, including
 * negative ones, fall to the last branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.viewinterop

import B9.A_2
import B9.C_2
import B9.G_2
import B9.K0_2
import B9.p0_2
import E.T_2
import E.U_2
import E.g0_2
import E.l0_2
import E.t0_2
import E9.Z_2
import E9.j0_2
import I8.t_2
import K2.u_2
import N.v_2
import Q9.X_2
import Q9.a0_2
import W3.z0_2
import Y.D_2
import Y.O_2
import android.database.sqlite.SQLiteOpenHelper
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.m0_2
import androidx.compose.ui.platform.s_2
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import androidx.lifecycle.Q_2
import androidx.lifecycle.c0_2
import com.moloco.sdk.internal.publisher.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y_2
import e9.B_2
import j0.M_2
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KType
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * `() -> Any?` whose body is picked by [kind]; [target] is the value that body works on.
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Fixes kind to 19; source is not kept.
     */
    constructor(target: m0_2, source: s_2) : this(target, 19)

    // region function interface

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as ViewHolderFactory).invoke()
            1 -> {
                val array = SparseArray<Parcelable>()
                // Requires the holder already stored in a by ViewHolderFactory; if typedView is
                // null the empty array is returned, and the result has the SparseArray shape that
                // ViewHolderFactory restores from.
                val holder = (target as M_2<*>).a!! as ViewFactoryHolder<*>
                holder.typedView?.saveHierarchyState(array)
                array
            }
            2 -> B4.a_2(target as B4.b_2)
            3 -> {
                val state = target as D.a_2
                // Flips the Boolean in j, so two runs bring back the original value.
                state.j.value = !(state.j.value as Boolean)
                Unit
            }
            4 -> {
                // Groups the entries by their int key, or by (key, payload) when a payload is present.
                val map = HashMap<Any, LinkedHashSet<U_2>>()
                val owner = target as g0_2
                val size = owner.a.size
                for (index in 0 until size) {
                    val entry = owner.a[index] as U_2
                    val payload = entry.b
                    // Example: entries (1, null) and (1, p) land under keys 1 and T_2(1, p), two
                    // separate groups; LinkedHashSet keeps insertion order inside a group and
                    // drops equal entries, while the HashMap gives no order between groups.
                    val groupKey: Any = if (payload != null) T_2(entry.a, payload) else entry.a
                    var group = map[groupKey]
                    if (group == null) {
                        group = LinkedHashSet()
                        map[groupKey] = group
                    }
                    group.add(entry)
                }
                map
            }
            5 -> {
                val recomposer = target as t0_2
                // The lock on d covers both reading r() and the shutdown check on o; a state at or
                // below ShuttingDown throws instead of returning an awaiter, a null awaiter
                // resumes nothing, and resumption happens only after the lock is released.
                val toResume = synchronized(recomposer.d) {
                    val awaiter = recomposer.r()
                    if ((recomposer.o.value as l0_2) <= l0_2.ShuttingDown) {
                        throw G_2.a("Recomposer shutdown; frame clock awaiter will never resume", recomposer.f)
                    }
                    awaiter
                }
                if (toResume != null) {
                    (toResume as B9.k_2<Unit>).resumeWith(Result.success(Unit))
                }
                Unit
            }
            // Combines three parts with plus: the first built from K0_2 and Q8.g_2, then b of the
            // F8.e_2 target, then C_2 carrying the name string.
            6 -> ia.l_2.z(K0_2(null), Q8.g_2(A_2.b, 0))
                .plus((target as F8.e_2).b)
                .plus(C_2("ktor-android-context"))
            7 -> (target as t_2).c
            8 -> {
                val statement = target as u_2
                val sql = statement.b()
                val database = statement.a
                // a() and b() run on the database, in that order, before the SQL from
                // statement.b() is executed on the writable database through e.
                database.a()
                database.b()
                database.g().writableDatabase.e(sql)
            }
            9 -> {
                val serializer = target as M9.c_2
                val descriptor = ia.l_2.l(
                    "kotlinx.serialization.Polymorphic",
                    O9.c_2.b,
                    arrayOf<SerialDescriptor>(),
                    B0.a_2(serializer, 15),
                )
                // The descriptor is named kotlinx.serialization.Polymorphic and has no element
                // descriptors; O9.b_2 pairs it with serializer.a.
                O9.b_2(descriptor, serializer.a)
            }
            // Expects a non-empty list whose first element is a KType; an empty list throws
            // IndexOutOfBoundsException.
            10 -> ((target as ArrayList<*>)[0] as KType).classifier
            11 -> {
                val vector = (target as z0_2).f as F.g_2<*>
                val size = vector.d
                // The size check keeps the do-while from reading content[0] on an empty vector;
                // only the first d slots of b are visited.
                if (size > 0) {
                    val content = vector.b
                    var index = 0
                    do {
                        val observer = content[index] as v_2
                        val changed = observer.c
                        // Each pending value is handed to a once, then c is cleared, so a later
                        // run does not deliver the same values again.
                        if (changed.isNotEmpty()) {
                            for (value in changed) {
                                observer.a.invoke(value)
                            }
                            changed.clear()
                        }
                    } while (++index < size)
                }
                Unit
            }
            12 -> {
                val descriptor = target as O9.g_2
                a0_2.e(descriptor, descriptor.k)
            }
            13 -> {
                val configuration = target as P2.h_2
                val name = configuration.c
                val context = configuration.b
                val helper: SQLiteOpenHelper
                // The path is placed under the no-backup files directory only when a name is
                // present and f is set; otherwise c goes to P2.g_2 unchanged, including when it is
                // null.
                if (name != null && configuration.f) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, configuration.c).absolutePath
                    helper = P2.g_2(context, absolutePath, P2.d_2(), configuration.d, configuration.g)
                } else {
                    helper = P2.g_2(context, configuration.c, P2.d_2(), configuration.d, configuration.g)
                }
                // Write-ahead logging follows i before the helper is returned.
                helper.setWriteAheadLoggingEnabled(configuration.i)
                helper
            }
            // Builds a descriptor named kotlin.Unit with no element descriptors.
            14 -> ia.l_2.l(
                "kotlin.Unit",
                O9.j.e,
                arrayOf<SerialDescriptor>(),
                B0.a_2(target as X_2, 19),
            )
            15 -> {
                val selection = target as S.d_2
                // b receives Inactive only when f.i() is true; otherwise nothing happens.
                if (selection.f.i()) {
                    (selection.b as (Any?) -> Any?).invoke(S.s_2.Inactive)
                }
                Unit
            }
            16 -> {
                val scroll = target as D_2
                // c is set before e runs, so e already sees it true.
                scroll.c = true
                (scroll.e as () -> Any?).invoke()
                Unit
            }
            17 -> {
                (target as O_2).l.value = true
                Unit
            }
            18 -> {
                val view = target as AndroidComposeView
                val motionEvent = view.g0_3
                if (motionEvent != null) {
                    val actionMasked = motionEvent.actionMasked
                    // Only hover move and hover enter record the uptime in h0_3 and post k0; any
                    // other action, or a null g0_3, leaves the view untouched.
                    if (actionMasked == MotionEvent.ACTION_HOVER_MOVE ||
                        actionMasked == MotionEvent.ACTION_HOVER_ENTER
                    ) {
                        view.h0_3 = SystemClock.uptimeMillis()
                        view.post(view.k0)
                    }
                }
                Unit
            }
            19 -> {
                target as m0_2
                Unit
            }
            20 -> Q_2.g(target as c0_2)
            21 -> {
                val dataStore = target as c1.G_2
                val file = (dataStore.a as () -> Any?).invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add share one lock on k, so two callers for the same path
                // cannot both pass; the second, and any later one while the path stays in j_3,
                // throws.
                synchronized(c1.G_2.k) {
                    val activeFiles = c1.G_2.j_3
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: " + file +
                                ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    activeFiles.add(absolutePath)
                }
                // Returns the file whose path is now registered.
                file
            }
            22 -> {
                val logger = target as H5.c_2
                // Reads the system property; an empty value counts as unset.
                val property: String? = try {
                    val value = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java)
                        .invoke(null, "debug.moloco.enable_logs") as String
                    try {
                        if (!TextUtils.isEmpty(value)) value else null
                    } catch (e: Exception) {
                        value
                    }
                } catch (e: Exception) {
                    null
                }
                // parseBoolean is true only for "true" in any letter case, so "TRUE" enables
                // logging while "1", null or a failed lookup leaves b false.
                logger.b = java.lang.Boolean.parseBoolean(property)
                Unit
            }
            23 -> {
                val response = (target as x_2).l
                // The result is ext.c of the first bid of the first seat bid; a null response,
                // list, bid or ext at any step yields null.
                var result: Any? = null
                if (response != null) {
                    val seatBid = response.a?.get(0) as com.moloco.sdk.internal.ortb.model.D_2?
                    val bid = seatBid?.a?.get(0) as com.moloco.sdk.internal.ortb.model.d_2?
                    val ext = bid?.d
                    if (ext != null) {
                        result = ext.c
                    }
                }
                result
            }
            24 -> {
                (target as p0_2).invoke(null)
                Unit
            }
            // Reads a boolean resource by its numeric id from a's resources.
            25 -> (target as com.moloco.sdk.internal.services.i_2).a.resources.getBoolean(2131034119)
            26 -> {
                val controller = target as y_2
                val source = Z_2(
                    controller.h,
                    controller.f.g,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m_2(3, null, 1),
                )
                j0_2.v(source, controller.d, E9.m0_2.a, false)
            }
            27 -> {
                val stream = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2
                stream.c = null
                stream.d = null
                stream.e = null
                Unit
            }
            28 -> {
                val assets = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.D_2
                // Folds a, b, c and d left to right through B_2.C0, as C0(C0(C0(a, b), c), d).
                B_2.C0(B_2.C0(B_2.C0(assets.a, assets.b), assets.c), assets.d)
            }
            else -> {
                // adShowListener may be null, in which case nothing is called.
                val adShowListener =
                    (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2).adShowListener
                adShowListener?.a()
                Unit
            }
        }
    }

    // endregion
}
