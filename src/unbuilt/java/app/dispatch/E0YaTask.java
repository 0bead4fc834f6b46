/*
 * Passes a stored E0 and a ya_2 to E0.c for selector 0 or to E0.b for any other selector when run.
 */
package app.dispatch;

import com.inmobi.media.E0;
import com.inmobi.media.ya_2;

public final class E0YaTask implements Runnable {
    public final ya_2 argument;
    public final int selector;
    public final E0 target;

    /**
     * Only stores its arguments; a null target or argument reaches the E0 call unchanged.
     */
    public E0YaTask(E0 target, ya_2 argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        ya_2 argument = this.argument;
        E0 target = this.target;
        switch (selector) {
            case 0:
                E0.c(target, argument);
                return;
            default:
                E0.b(target, argument);
                return;
        }
    }
}
