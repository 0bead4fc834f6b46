/*
 * Defers a call to rc_2.a for opcode 0, or to rc_2.b for any other value, passing the stored
 * target and map.
 */
package app.dispatch;

import com.inmobi.media.rc_2;

import java.util.Map;

public final class RcMapRunnable implements Runnable {

    public final int opcode;
    public final rc_2 target;
    /**
     * The map is held by reference, so changes made to it before run are seen by the call.
     */
    public final Map map;

    public RcMapRunnable(rc_2 target, Map map, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                rc_2.a(target, map);
                break;
            default:
                rc_2.b(target, map);
                break;
        }
    }
}
