/*
 * Passes a stored D5 and string to one of three static D5 methods when run: b for selector 0, a
 * for 1, and c for any other value.
 */
package app.dispatch;

import com.inmobi.media.D5;

public final class D5StringTask implements Runnable {
    public final String text;
    public final int selector;
    public final D5 target;

    public D5StringTask(D5 target, String text, int selector) {
        this.selector = selector;
        this.target = target;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        String text = this.text;
        D5 target = this.target;
        switch (selector) {
            case 0:
                D5.b(target, text);
                return;
            case 1:
                D5.a(target, text);
                return;
            // Selectors above 1 and negative ones all reach D5.c.
            default:
                D5.c(target, text);
                return;
        }
    }
}
