// Stand-in for androidx.appcompat.app.AppCompatDialog under a made-up name: a framework Dialog
// without a window title (c = the feature id used for that).
package alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BaseDialog extends Dialog {
    public static final int c = Window.FEATURE_NO_TITLE;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(c);
    }
}
