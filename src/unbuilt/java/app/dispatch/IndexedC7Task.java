/*
 * Calls one of four static c7_2 methods on the stored target when run: a, d and e for selectors 0
 * to 2, and b for any other selector.
 */
package app.dispatch;

import com.inmobi.media.c7_2;

public final class IndexedC7Task implements Runnable {
    public final int selector;
    public final c7_2 target;

    public IndexedC7Task(c7_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        c7_2 target = this.target;
        switch (selector) {
            case 0:
                c7_2.a(target);
                return;
            case 1:
                c7_2.d(target);
                return;
            case 2:
                c7_2.e(target);
                return;
            // Selectors outside 0 to 2, negatives included, call c7_2.b.
            default:
                c7_2.b(target);
                return;
        }
    }
}
