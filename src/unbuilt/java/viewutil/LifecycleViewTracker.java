/*
 * Groups Div2View instances by their LifecycleOwner, guarded by one lock. The first view bound for
 * an owner creates that owner's set and registers one shared observer on the owner's lifecycle.
 * Later views for the same owner are only added to the set.
 */
package viewutil;

import androidx.lifecycle.LifecycleOwner;

import com.yandex.div.core.view2.Div2View;

import java.util.HashMap;
import java.util.Set;

import observer.TrackerObserver;

import storage.StoredValueProvider;

public final class LifecycleViewTracker {
    public final StoredValueProvider viewBinder;
    public final HashMap viewsByOwner;
    public final Object lock;
    public final TrackerObserver lifecycleObserver;

    public LifecycleViewTracker(StoredValueProvider viewBinder) {
        this.viewBinder = viewBinder;
        this.viewsByOwner = new HashMap();
        this.lock = new Object();
        this.lifecycleObserver = new TrackerObserver(this, 1);
    }

    /**
     * The return value depends on the case. For a known owner it is the result of set.add, which
     * is false for a view already present. It is null if the owner maps to a null set, and
     * ih.x_2.a when the owner is new.
     */
    public final Object bindView(LifecycleOwner owner, Div2View view) {
        synchronized (this.lock) {
            HashMap viewsByOwner = this.viewsByOwner;
            if (viewsByOwner.containsKey(owner)) {
                Set set = (Set) viewsByOwner.get(owner);
                if (set != null) {
                    return Boolean.valueOf(set.add(view));
                }
                return null;
            }
            viewsByOwner.put(owner, qj.a_2.C(new Div2View[]{view}));
            // The observer is added only when the owner has no entry yet, so repeated binds for
            // one owner do not register it again.
            owner.getLifecycle().addObserver(this.lifecycleObserver);
            return ih.x_2.a;
        }
    }
}
