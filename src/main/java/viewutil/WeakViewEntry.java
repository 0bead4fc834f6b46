/*
 * Pairs an int position with a weak reference, so holding the entry does not keep the referent
 * alive.
 */
package viewutil;

import java.lang.ref.WeakReference;

public final class WeakViewEntry {
    public final WeakReference viewRef;
    public final int position;

    public WeakViewEntry(int position, WeakReference viewRef) {
        this.viewRef = viewRef;
        this.position = position;
    }
}
