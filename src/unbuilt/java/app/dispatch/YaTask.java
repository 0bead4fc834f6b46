/*
 * Calls ya_2.a on the stored target for selector 0 and ya_2.b for any other selector when run.
 */
package app.dispatch;

import com.inmobi.media.ya_2;

public final class YaTask implements Runnable {
    public final int selector;
    public final ya_2 target;

    /**
     * Takes the selector before the target.
     */
    public YaTask(int selector, ya_2 target) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        ya_2 target = this.target;
        switch (selector) {
            case 0:
                ya_2.a(target);
                return;
            default:
                ya_2.b(target);
                return;
        }
    }
}
