// Stand-in for the Material text-field end-icon delegate (obfuscated T1.i_2) as the app reads it: d = the end icon
// view, h = the edit text it belongs to.
package T1;

import android.view.View;
import android.widget.TextView;

public class i_2 {
    public View d;
    public TextView h;

    public i_2(View endIconView, TextView editText) {
        this.d = endIconView;
        this.h = editText;
    }
}
