/*
 * Runs one of three static calls on a stored E0: E0.d for selector 0, x0_2.a for 1, and x0_2.b for
 * any other selector.
 */
package app.dispatch;

import com.inmobi.media.E0;
import com.inmobi.media.x0_2;

public final class E0Task implements Runnable {
    public final int selector;
    public final E0 target;

    public E0Task(E0 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        E0 target = this.target;
        switch (selector) {
            case 0:
                E0.d(target);
                return;
            // Codes from 1 up go to x0_2 rather than E0, with the same target.
            case 1:
                x0_2.a(target);
                return;
            default:
                x0_2.b(target);
                return;
        }
    }
}
