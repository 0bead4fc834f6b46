/*
 * Calls one of five static y1_2 methods on the stored target when run: d, g, c and e for selectors
 * 0 to 3, and f for any other selector.
 */
package app.dispatch;

import com.inmobi.media.y1_2;

public final class Y1Task implements Runnable {
    public final int selector;
    public final y1_2 target;

    public Y1Task(y1_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        y1_2 target = this.target;
        switch (selector) {
            case 0:
                y1_2.d(target);
                return;
            case 1:
                y1_2.g(target);
                return;
            case 2:
                y1_2.c(target);
                return;
            case 3:
                y1_2.e(target);
                return;
            // Selectors outside 0 to 3 all call y1_2.f.
            default:
                y1_2.f(target);
                return;
        }
    }
}
