/*
 * Runnable that changes IxriLinAdController's views: kind 0 shows the splash image, 1 hides the
 * overlay, and any other value shows the overlay, inflating and attaching it the first time. It
 * touches Views, so it has to run on the thread that owns them.
 */
package app.ixrilin;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.live.tile.star.light.beauty.R;

public final class ViewTask implements Runnable {
    public final int kind;
    public final IxriLinAdController owner;
    public ViewTask(IxriLinAdController controller,int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0://showSplashImage
                if (!owner.initialized) {
                    owner.initialized = true;
                    // Resource 0 clears the current image; initialized makes this happen only on
                    // the first show.
                    owner.splashImage.setImageResource(0);
                }
                owner.setImageVisible(true);
                break;
            case 1://hideOverlayView
                if (owner.overlayView != null) {
                    owner.overlayView.setVisibility(View.GONE);
                }
                break;
            default://showOverlayView
                if (owner.overlayView == null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // Inflated with a null parent, so the layout params built above are applied
                    // when it is added to the activity's content.
                    owner.overlayView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.livegame_over_ad, null);
                    if (owner.overlayView != null) {
                        owner.getActivity().addContentView(owner.overlayView, layoutParams);
                    }
                } else {
                    // Later calls reuse the attached view and only make it visible again, so the
                    // overlay is inflated at most once.
                    owner.overlayView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
