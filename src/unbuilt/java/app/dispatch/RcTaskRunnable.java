/*
 * Runs rc_2.c, rc_2.a or rc_2.b on the stored target for opcode 0, 1 or any other value,
 * respectively.
 */
package app.dispatch;

import com.inmobi.media.rc_2;

public final class RcTaskRunnable implements Runnable {

    public final int opcode;
    public final rc_2 target;

    public RcTaskRunnable(rc_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 maps to c and opcode 1 to a, so the method letters do not follow the opcode
        // order.
        switch (opcode) {
            case 0:
                rc_2.c(target);
                break;
            case 1:
                rc_2.a(target);
                break;
            default:
                rc_2.b(target);
                break;
        }
    }
}
