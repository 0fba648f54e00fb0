// Stand-in for androidx.constraintlayout.helper.widget.Flow: a virtual-layout helper with no size of its own; the
// views it references stay children of the ConstraintLayout stand-in, which shows them one under the other.
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Flow extends View {
    public Flow(Context context) {
        super(context);
    }

    public Flow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
