package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A dialog described by remote config: title, text, one or two buttons and their listener.
 */
public final class DialogConfig {
    public Activity activity;
    public String title;
    public String content;
    public String primaryText;
    public String secondaryText;
    /** Whether the secondary button is offered. */
    public boolean optionEnabled;
    public boolean cancelable;
    public boolean modal;
    public DialogInterface.OnClickListener listener;

    /** Shows the dialog on its activity; nothing happens without one. */
    public static AlertDialog show(DialogConfig config) {
        if (config.activity == null) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(config.activity)
                .setTitle(config.title)
                .setMessage(config.content)
                .setCancelable(config.cancelable)
                .setPositiveButton(config.primaryText, config.listener);
        if (config.optionEnabled) {
            builder.setNegativeButton(config.secondaryText, config.listener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!config.modal);
        dialog.show();
        return dialog;
    }
}
