/*
 * Passes a string, a flag, an N4 and an L1 to h2_2.b for selector 0 or to h2_2.a for any other
 * selector when run.
 */
package app.dispatch;

import com.inmobi.media.L1;
import com.inmobi.media.N4;
import com.inmobi.media.h2_2;

public final class N4Task implements Runnable {
    public final String text;
    public final boolean flag;
    public final int selector;
    public final N4 config;
    public final L1 listener;

    /**
     * Unlike MapStringTask there is no map, so both branches use the four-argument h2_2 methods.
     */
    public N4Task(String text, boolean flag, N4 config, L1 listener, int selector) {
        this.selector = selector;
        this.text = text;
        this.flag = flag;
        this.config = config;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        boolean flag = this.flag;
        String text = this.text;
        L1 listener = this.listener;
        N4 config = this.config;
        switch (selector) {
            case 0:
                h2_2.b(text, flag, config, listener);
                return;
            // Any non-zero selector takes this branch.
            default:
                h2_2.a(text, flag, config, listener);
                return;
        }
    }
}
