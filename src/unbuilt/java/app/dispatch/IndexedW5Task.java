/*
 * Calls one of four static w5_2 methods on the stored target when run: c, d and b for selectors 0
 * to 2, and e for any other selector.
 */
package app.dispatch;

import com.inmobi.media.w5_2;

public final class IndexedW5Task implements Runnable {
    public final int selector;
    public final w5_2 target;

    public IndexedW5Task(w5_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        w5_2 target = this.target;
        switch (selector) {
            case 0:
                w5_2.c(target);
                return;
            case 1:
                w5_2.d(target);
                return;
            case 2:
                w5_2.b(target);
                return;
            // Selectors outside 0 to 2, negatives included, call w5_2.e.
            default:
                w5_2.e(target);
                return;
        }
    }
}
