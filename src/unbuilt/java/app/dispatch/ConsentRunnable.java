/*
 * When run, passes the stored PurchaseQueryCallback and Y9 target to one of three static methods
 * chosen by the opcode.
 */
package app.dispatch;

import com.inmobi.media.V9;
import com.inmobi.media.Y9;

import billing.PurchaseQueryCallback;

public final class ConsentRunnable implements Runnable {

    public final int opcode;
    public final Y9 target;
    public final PurchaseQueryCallback callback;

    /**
     * The parameters arrive as opcode, target, callback, while every call below takes the callback
     * first.
     */
    public ConsentRunnable(int opcode, Y9 target, PurchaseQueryCallback callback) {
        this.opcode = opcode;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                V9.a(callback, target);
                break;
            case 1:
                com.inmobi.media.Y9.b(callback, target);
                break;
            // Opcodes other than 0 and 1 go to Y9.a; only opcode 0 uses V9.
            default:
                com.inmobi.media.Y9.a(callback, target);
                break;
        }
    }
}
