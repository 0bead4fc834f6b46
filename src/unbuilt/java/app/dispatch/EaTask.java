/*
 * Calls ea_2.b on the stored target for selector 0 and ea_2.a for any other selector when run.
 */
package app.dispatch;

import com.inmobi.media.ea_2;

public final class EaTask implements Runnable {
    public final int selector;
    public final ea_2 target;

    public EaTask(ea_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        ea_2 target = this.target;
        switch (selector) {
            case 0:
                ea_2.b(target);
                return;
            // Any non-zero selector, negative ones included, takes this branch.
            default:
                ea_2.a(target);
                return;
        }
    }
}
