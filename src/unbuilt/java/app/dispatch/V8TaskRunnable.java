/*
 * Calls v8_2.b on the stored target for opcode 0 and v8_2.a for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.v8_2;

public final class V8TaskRunnable implements Runnable {

    public final int opcode;
    public final v8_2 target;

    /**
     * The target comes first and the opcode second.
     */
    public V8TaskRunnable(v8_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                v8_2.b(target);
                break;
            default:
                v8_2.a(target);
                break;
        }
    }
}
