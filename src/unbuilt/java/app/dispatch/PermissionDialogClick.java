/*
 * Routes a dialog button click, with the dialog and button index, to one of three static handlers:
 * wa.a or wa.b for selectors 0 and 1, with a GeolocationPermissions.Callback target and a String
 * argument, and TrackSelectionDialogBuilder.a for any other selector, with a TrackSelectionView
 * argument.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.wa;

import io.bidmachine.media3.ui.TrackSelectionDialogBuilder;
import io.bidmachine.media3.ui.TrackSelectionView;

public final class PermissionDialogClick implements DialogInterface.OnClickListener {
    /**
     * Typed Object because its class depends on the selector: a String for 0 and 1, a
     * TrackSelectionView otherwise.
     */
    public final Object argument;
    public final int selector;
    public final Object target;

    /**
     * The selector is the first constructor parameter here, as in YaTask, not the last.
     */
    public PermissionDialogClick(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int selector = this.selector;
        Object argument = this.argument;
        Object target = this.target;
        switch (selector) {
            case 0:
                wa.a((GeolocationPermissions.Callback) target, (String) argument, dialogInterface, which);
                return;
            case 1:
                wa.b((GeolocationPermissions.Callback) target, (String) argument, dialogInterface, which);
                return;
            default:
                TrackSelectionDialogBuilder.a((TrackSelectionDialogBuilder) target, (TrackSelectionView) argument, dialogInterface, which);
                return;
        }
    }
}
