/*
 * Passes the stored WeakReference itself, not its referent, to N7.b for opcode 0 or to N7.a
 * otherwise.
 */
package app.dispatch;

import com.inmobi.media.N7;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {

    public final int opcode;
    /**
     * Run never calls get, so checking whether the referent is still alive is left to the N7
     * method.
     */
    public final WeakReference reference;

    public WeakRefRunnable(int opcode, WeakReference reference) {
        this.opcode = opcode;
        this.reference = reference;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                N7.b(reference);
                break;
            default:
                N7.a(reference);
                break;
        }
    }
}
