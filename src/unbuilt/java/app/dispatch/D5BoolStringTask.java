/*
 * Holds a D5, a flag and a string and, when run, passes all three to D5.a for selector 0 or to
 * D5.b for any other selector.
 */
package app.dispatch;

import com.inmobi.media.D5;

public final class D5BoolStringTask implements Runnable {
    public final String text;
    public final int selector;
    public final D5 target;
    public final boolean flag;

    /**
     * The flag comes before the text, matching the argument order of both D5 calls in run.
     */
    public D5BoolStringTask(D5 target, boolean flag, String text, int selector) {
        this.selector = selector;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        D5 target = this.target;
        String text = this.text;
        boolean flag = this.flag;
        switch (selector) {
            case 0:
                D5.a(target, flag, text);
                return;
            default:
                D5.b(target, flag, text);
                return;
        }
    }
}
