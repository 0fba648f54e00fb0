// Stand-in for the modal (alert) layer of androidx.appcompat.app.AlertDialog under a made-up name.
package alert;

import android.content.Context;

public class ModalDialog extends BaseDialog {

    public ModalDialog(Context context) {
        super(context);
    }
}
