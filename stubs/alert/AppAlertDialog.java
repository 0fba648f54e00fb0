// Stand-in for androidx.appcompat.app.AlertDialog under a made-up name: a Dialog whose content
// (title, message, custom view, item list, buttons) its DialogController lays out.
package alert;

import android.content.Context;
import android.os.Bundle;

public class AppAlertDialog extends ModalDialog {
    public final DialogController controller;

    public AppAlertDialog(Context context) {
        super(context);
        this.controller = new DialogController(context, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.install();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        controller.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        controller.message = message;
        if (controller.messageView != null) {
            controller.messageView.setText(message);
        }
    }
}
