package androidx.preference;

import android.view.View;

import app.core2.AdController;

/**
 * A click listener, by kind: 3 is the overlay's accept button, which closes the overlay and tells
 * its callback.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public OverlayClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 3) return;
        AdController overlay = (AdController) owner;
        ((View) overlay.container).setVisibility(View.GONE);
        if (overlay.callback != null) ((Runnable) overlay.callback).run();
    }
}
