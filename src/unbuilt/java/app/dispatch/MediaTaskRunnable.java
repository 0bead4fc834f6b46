/*
 * Runs one of three static methods of M5 on the stored target, chosen by the opcode.
 */
package app.dispatch;

import com.inmobi.media.M5;

public final class MediaTaskRunnable implements Runnable {

    public final int opcode;
    public final M5 target;

    public MediaTaskRunnable(M5 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                M5.b(target);
                break;
            case 1:
                M5.a(target);
                break;
            // Every opcode except 0 and 1 calls M5.c.
            default:
                M5.c(target);
                break;
        }
    }
}
