/*
 * Gives each view name a stable id, generated once by View.generateViewId and cached in idsByName.
 * Repeated calls with the same name return the same id. A null name returns -1 without touching
 * the cache.
 */
package viewutil;

import android.view.View;

import java.util.WeakHashMap;

import q.f_2;

import s2.b1_2;

public final class ViewIdCache {
    public final f_2 idsByName = new f_2();

    public final int getViewId(String viewName) {
        if (viewName == null) {
            return -1;
        }
        f_2 ids = this.idsByName;
        Object id = ids.getOrDefault(viewName, null);
        if (id == null) {
            // Reading this field initialises the helper class.
            WeakHashMap weakHashMap = b1_2.a;
            id = View.generateViewId();
            ids.put(viewName, id);
        }
        // Ids are stored boxed, so they are unboxed through Number.
        return ((Number) id).intValue();
    }
}
