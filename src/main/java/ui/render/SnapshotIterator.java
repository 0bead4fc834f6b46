/*
 * Walks a ListenerList over the index range it had when created, skipping null holes left by
 * removals, and keeps the list's iterating count raised until the walk ends.
 */
package ui.render;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SnapshotIterator implements Iterator {
    public int index;
    public boolean released;
    public final ListenerList listenerList;
    public final int size;

    public SnapshotIterator(ListenerList listenerList) {
        this.listenerList = listenerList;
        listenerList.iterating++;
        // The size is fixed here, so listeners added during the walk are not visited; release runs
        // only when hasNext returns false or next finds no element, so callers must exhaust the
        // walk or call release themselves.
        size = listenerList.listeners.size();
    }

    /**
     * The released flag makes repeated calls harmless; for example [a, b, c] with b removed
     * mid-walk becomes [a, null, c], and the last release strips the null to leave [a, c].
     */
    public final void release() {
        if (!released) {
            released = true;
            ListenerList list = this.listenerList;
            list.iterating--;
            if (list.iterating <= 0 && list.hasPending) {
                // All iterations done and has pending removals - clean up
                list.hasPending = false;
                // Iterate backwards via index to safely remove nulls
                for (int i = list.listeners.size() - 1; i >= 0; i--) {
                    if (list.listeners.get(i) == null) {
                        list.listeners.remove(i);
                    }
                }
            }
        }
    }

    @Override
    public final boolean hasNext() {
        // Skip any nulls first, without moving the cursor
        int i = index;
        while (i < size && listenerList.listeners.get(i) == null) {
            i++;
        }
        if (i < size) {
            return true;
        }
        release();
        return false;
    }

    @Override
    public final Object next() {
        // Skip any nulls first
        while (index < size && listenerList.listeners.get(index) == null) {
            index++;
        }
        if (index >= size) {
            release();
            throw new NoSuchElementException();
        }
        return listenerList.listeners.get(index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
