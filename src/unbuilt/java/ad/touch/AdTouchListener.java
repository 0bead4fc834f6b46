/*
 * Forwards a view's touch events to one of four static handlers on the given activity. The handler
 * is picked by the action code fixed at construction.
 */
package ad.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdTouchListener implements View.OnTouchListener {
    public final int action;
    public final InMobiAdActivity activity;

    public AdTouchListener(InMobiAdActivity inMobiAdActivity, int i) {
        this.action = i;
        this.activity = inMobiAdActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Codes 0, 1 and 2 select a, b and c. Every other value, negatives included, falls to d.
        // The handler's boolean tells Android whether the touch was consumed.
        switch (this.action) {
            case 0:
                return InMobiAdActivity.a(this.activity, view, motionEvent);
            case 1:
                return InMobiAdActivity.b(this.activity, view, motionEvent);
            case 2:
                return InMobiAdActivity.c(this.activity, view, motionEvent);
            default:
                return InMobiAdActivity.d(this.activity, view, motionEvent);
        }
    }
}
