/*
 * Animator update listener that, on every frame, forwards the animator, the stored view and the
 * payload to a static call chosen by the opcode, so the payload's type must match that branch.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorDispatchListener implements ValueAnimator.AnimatorUpdateListener {

    public final int opcode;
    public final Object payload;
    public final View view;

    public AnimatorDispatchListener(android.view.View view, int opcode, Object payload) {
        this.opcode = opcode;
        this.payload = payload;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (opcode) {
            case 0:
                com.inmobi.media.N0.b((com.inmobi.media.s7_2) payload, view, animation);
                break;
            case 1:
                com.inmobi.media.N0.a((com.inmobi.media.s7_2) payload, view, animation);
                break;
            // Any other opcode casts the payload to x0_2 and ignores both view and animator; a
            // payload of another type throws ClassCastException on the first update.
            default:
                ((androidx.appcompat.app.x0_2) payload).a();
                break;
        }
    }
}
