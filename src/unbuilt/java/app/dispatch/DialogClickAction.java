/*
 * Routes a dialog button click, with the dialog and the clicked button index, to one of four
 * static handlers: wa.b, wa.c and wa.a for selectors 0 to 2 with the target taken as a JsResult,
 * and NativeAdPresenter.a for any other selector.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.wa;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DialogClickAction implements DialogInterface.OnClickListener {
    /**
     * A JsResult for selectors 0 to 2 and a NativeAdPresenter otherwise; a mismatched pair throws
     * ClassCastException only when the button is clicked.
     */
    public final Object target;
    public final int selector;

    public DialogClickAction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0:
                wa.b((JsResult) target, dialogInterface, which);
                return;
            case 1:
                wa.c((JsResult) target, dialogInterface, which);
                return;
            case 2:
                wa.a((JsResult) target, dialogInterface, which);
                return;
            default:
                NativeAdPresenter.a((NativeAdPresenter) target, dialogInterface, which);
                return;
        }
    }
}
