// Stand-in for androidx.appcompat.app.AlertController.AlertParams under a made-up name: what an
// AlertDialogBuilder collects (fields open, as the callers write them) and applies to the dialog.
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;

    public AlertParams(Context context) {
        this.context = context;
    }

    /** Copies everything collected onto the dialog and its controller. */
    public void apply(AppAlertDialog dialog) {
        DialogController c = dialog.controller;
        c.title = title;
        c.message = message;
        c.view = view;
        c.items = items;
        c.itemsListener = itemsListener;
        c.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
        c.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
        c.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener);
        // In androidx, AlertDialog.Builder.create() sets cancelable and the cancel and dismiss
        // listeners, plus a key listener; this stub applies all but the key listener here.
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOnDismissListener(onDismissListener);
    }
}
