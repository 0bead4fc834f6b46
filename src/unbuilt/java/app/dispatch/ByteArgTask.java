/*
 * Passes a stored byte to a static method when run: ec_2.a for selector 0, or n0_2.a with the
 * target cast to o0_2 for any other selector.
 */
package app.dispatch;

import com.inmobi.media.ec_2;
import com.inmobi.media.n0_2;
import com.inmobi.media.o0_2;

public final class ByteArgTask implements Runnable {
    public final int selector;
    public final byte byteArg;
    /**
     * Typed Object because the two branches need different classes; a target of the wrong class
     * for its selector throws ClassCastException in run.
     */
    public final Object target;

    public ByteArgTask(Object target, byte byteArg, int selector) {
        this.selector = selector;
        this.target = target;
        this.byteArg = byteArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        byte byteArg = this.byteArg;
        Object target = this.target;
        switch (selector) {
            case 0:
                ec_2.a((ec_2) target, byteArg);
                return;
            default:
                n0_2.a((o0_2) target, byteArg);
                return;
        }
    }
}
