/*
 * Handles a click on either dialog button: the positive button opens the address through the
 * controller when one is set.
 */
package app.core2;

import android.content.DialogInterface;

import app.main.IxriLinController;

/**
 * The remote dialog's button listener: the primary button opens the dialog's address.
 */
public final class MultiTypeHolder implements DialogInterface.OnClickListener {
    public final IxriLinController controller;
    public final String url;

    public MultiTypeHolder(IxriLinController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && url != null) {
            controller.openLink(url);
        }
        // This runs for every button, so each click closes the dialog.
        dialog.dismiss();
    }
}
