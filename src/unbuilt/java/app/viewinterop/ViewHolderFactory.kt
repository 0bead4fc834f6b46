/*
 * Builds a ViewFactoryHolder with IGNORE_VIEW and the given factory, restores its view hierarchy
 * from stateRegistry under key when saved state exists, stores the holder in holderRef and returns
 * its layoutNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.viewinterop

import E.k_2
import android.os.Parcelable
import android.util.SparseArray
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import j0.M_2
import kotlin.jvm.internal.Lambda

class ViewHolderFactory(
    val context: android.content.Context,
    val parentCompositionContext: k_2,
    val dispatcher: e0.d_2,
    val factory: (android.content.Context) -> android.view.View,
    val stateRegistry: M.c_2?,
    val key: String,
    val holderRef: M_2<ViewFactoryHolder<android.view.View>>,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val holder = ViewFactoryHolder<android.view.View>(context, parentCompositionContext, dispatcher)
        holder.x = NoOpViewAction.IGNORE_VIEW
        holder.factory = factory
        val restored = stateRegistry?.c(key)
        val array = restored as? SparseArray<Parcelable>
        // Restores only when the registry returned a SparseArray; null or any other type is
        // skipped.
        if (array != null) {
            holder.typedView?.restoreHierarchyState(array)
        }
        // Filling holderRef here lets HolderPropertySetter and dispatcher kind 1 reach the holder
        // through a.
        holderRef.a = holder
        return holder.layoutNode
    }
}
