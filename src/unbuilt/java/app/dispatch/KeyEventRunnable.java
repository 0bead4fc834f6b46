/*
 * Carries a target, a key-event callback, a timeout, a flag and an oa_2 config, and when run
 * passes all five to an a0_2.a overload chosen by the opcode.
 */
package app.dispatch;

import android.view.KeyEvent;

import com.inmobi.media.a0_2;
import com.inmobi.media.oa_2;

public final class KeyEventRunnable implements Runnable {

    public final int opcode;
    public final a0_2 target;
    /**
     * Activity and View both implement KeyEvent.Callback, so one field can hold either; opcode 0
     * needs an Activity and every other opcode a View, or the cast throws.
     */
    public final KeyEvent.Callback callback;
    public final long timeout;
    public final boolean enabled;
    public final oa_2 config;

    public KeyEventRunnable(a0_2 target, KeyEvent.Callback callback, long timeout, boolean enabled, oa_2 config, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.callback = callback;
        this.timeout = timeout;
        this.enabled = enabled;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                a0_2.a(target, (android.app.Activity) callback, timeout, enabled, config);
                break;
            default:
                a0_2.a(target, (android.view.View) callback, timeout, enabled, config);
                break;
        }
    }
}
