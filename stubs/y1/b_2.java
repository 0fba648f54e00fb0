// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder under its obfuscated
// names: m = setTitle, j = setMessage, k = setNegativeButton, l = setPositiveButton, a = create,
// g = show, b = the params (AlertParams under its obfuscated name e.d_2).
package y1;

import android.content.Context;
import android.content.DialogInterface;

import alert.AppAlertDialog;
import dialog.AlertDialogBuilder;

public class b_2 extends AlertDialogBuilder {
    public final e.d_2 b;

    public b_2(Context context) {
        super(new e.d_2(context));
        this.b = (e.d_2) params;
    }

    public b_2 m(int titleId) {
        setTitle(titleId);
        return this;
    }

    public b_2 j(int messageId) {
        setMessage(messageId);
        return this;
    }

    public b_2 k(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public b_2 l(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AppAlertDialog a() {
        return create();
    }

    public AppAlertDialog g() {
        return show();
    }
}
