/*
 * Keeps an ordered, duplicate-free listener list that SnapshotIterator can walk while it changes:
 * while iterating is above zero, removals only null slots and set hasPending, and the last
 * iterator to release compacts the list.
 */
package ui.render;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerList implements Iterable {
    public final ArrayList listeners = new ArrayList();
    public int iterating;
    public boolean hasPending;

    public final void add(Object listener) {
        // Null listeners, and listeners equal to one already present, are ignored, so adding twice
        // registers once.
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // While iterating, removed entries are only nulled and dropped once all iterators are done.
    public final void remove(Object listener) {
        if (listener == null) return;
        int index = listeners.indexOf(listener);
        if (index == -1) return;
        if (iterating == 0) {
            listeners.remove(index);
        } else {
            hasPending = true;
            listeners.set(index, null);
        }
    }

    public final void clear() {
        if (iterating == 0) {
            listeners.clear();
            return;
        }
        // While walks are open, slots are nulled rather than removed so open iterators keep valid
        // indices; an empty list leaves hasPending unchanged.
        boolean changed = false;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.set(i, null);
            changed = true;
        }
        hasPending = hasPending || changed;
    }

    @Override
    public final Iterator iterator() {
        return new SnapshotIterator(this);
    }
}
