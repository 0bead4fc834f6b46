/*
 * Calls one of three static g8_2 methods on the stored target when run: C for selector 0, A for 1,
 * and y for any other selector.
 */
package app.dispatch;

import com.inmobi.media.g8_2;

public final class G8Task implements Runnable {
    public final int selector;
    public final g8_2 target;

    public G8Task(g8_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        g8_2 target = this.target;
        switch (selector) {
            case 0:
                g8_2.C(target);
                return;
            case 1:
                g8_2.A(target);
                return;
            // Every selector except 0 and 1 ends here.
            default:
                g8_2.y(target);
                return;
        }
    }
}
