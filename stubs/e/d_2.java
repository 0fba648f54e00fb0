// Stand-in for androidx.appcompat.app.AlertController.AlertParams under its obfuscated names:
// m = cancelable, n = onDismissListener, p = items, r = items click listener, s = custom view.
package e;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import alert.AlertParams;
import alert.AppAlertDialog;

public class d_2 extends AlertParams {
    public boolean m = true;
    public DialogInterface.OnDismissListener n;
    public CharSequence[] p;
    public DialogInterface.OnClickListener r;
    public View s;

    public d_2(Context context) {
        super(context);
    }

    @Override
    public void apply(AppAlertDialog dialog) {
        cancelable = cancelable && m;
        if (n != null) {
            onDismissListener = n;
        }
        if (p != null) {
            items = p;
            itemsListener = r;
        }
        if (s != null) {
            view = s;
        }
        super.apply(dialog);
    }
}
