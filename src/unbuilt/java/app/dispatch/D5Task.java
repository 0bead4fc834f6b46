/*
 * Calls one of three static D5 methods on the stored target when run: b for selector 0, c for 1,
 * and a for everything else.
 */
package app.dispatch;

import com.inmobi.media.D5;

public final class D5Task implements Runnable {
    public final int selector;
    public final D5 target;

    public D5Task(D5 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        D5 target = this.target;
        switch (selector) {
            case 0:
                D5.b(target);
                return;
            case 1:
                D5.c(target);
                return;
            // Unknown selectors are not rejected; they run D5.a.
            default:
                D5.a(target);
                return;
        }
    }
}
