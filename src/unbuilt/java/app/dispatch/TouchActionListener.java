/*
 * Sends each touch on a view to one of four static x3_2 methods and returns that method's result
 * from onTouch, which tells Android whether the event was consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.x3_2;

public final class TouchActionListener implements View.OnTouchListener {
    public final int selector;
    public final x3_2 target;

    public TouchActionListener(x3_2 target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int selector = this.selector;
        x3_2 target = this.target;
        switch (selector) {
            case 0:
                return x3_2.a(target, view, motionEvent);
            case 1:
                return x3_2.c(target, view, motionEvent);
            case 2:
                return x3_2.b(target, view, motionEvent);
            // Selectors other than 0, 1 and 2 use x3_2.d.
            default:
                return x3_2.d(target, view, motionEvent);
        }
    }
}
