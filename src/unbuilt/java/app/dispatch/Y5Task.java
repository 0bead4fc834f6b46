/*
 * Calls one of three static y5_2 methods on the stored target when run: x for selector 0, B for 1,
 * and z for any other selector.
 */
package app.dispatch;

import com.inmobi.media.y5_2;

public final class Y5Task implements Runnable {
    public final int selector;
    public final y5_2 target;

    public Y5Task(y5_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        y5_2 target = this.target;
        switch (selector) {
            case 0:
                y5_2.x(target);
                return;
            case 1:
                y5_2.B(target);
                return;
            // Every selector except 0 and 1 ends here.
            default:
                y5_2.z(target);
                return;
        }
    }
}
