/*
 * Holds an rc_2 target and an InMobiAdRequestStatus, and when run hands both to rc_2.a for opcode
 * 0 and to rc_2.b for every other opcode.
 */
package app.dispatch;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.rc_2;

public final class RcStatusRunnable implements Runnable {

    public final int opcode;
    public final rc_2 target;
    public final InMobiAdRequestStatus requestStatus;

    /**
     * The opcode comes last here, as in the other rc_2 runnables.
     */
    public RcStatusRunnable(rc_2 target, InMobiAdRequestStatus requestStatus, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.requestStatus = requestStatus;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                rc_2.a(target, requestStatus);
                break;
            default:
                rc_2.b(target, requestStatus);
                break;
        }
    }
}
