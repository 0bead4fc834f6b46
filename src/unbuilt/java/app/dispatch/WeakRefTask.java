/*
 * Passes a stored E0 and a WeakReference to C0.b for selector 0 or to C0.a for any other selector
 * when run.
 */
package app.dispatch;

import com.inmobi.media.C0;
import com.inmobi.media.E0;

import java.lang.ref.WeakReference;

public final class WeakRefTask implements Runnable {
    /**
     * Only the reference object is held strongly; what it points to can still be collected before
     * run, so the C0 methods may receive a cleared reference.
     */
    public final WeakReference targetRef;
    public final int selector;
    public final E0 target;

    public WeakRefTask(E0 target, WeakReference targetRef, int selector) {
        this.selector = selector;
        this.target = target;
        this.targetRef = targetRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        WeakReference targetRef = this.targetRef;
        E0 target = this.target;
        switch (selector) {
            case 0:
                C0.b(target, targetRef);
                return;
            default:
                C0.a(target, targetRef);
                return;
        }
    }
}
