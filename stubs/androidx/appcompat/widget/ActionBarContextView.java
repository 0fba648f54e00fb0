// Stand-in for androidx.appcompat.widget.ActionBarContextView (AbsActionBarView) as the app's copy of its
// visibility-animation listener uses it: f = mVisibilityAnim (the running show/hide animation, or null);
// a(view) = the synthetic accessor for super.setVisibility(VISIBLE), b(view, v) = super.setVisibility(v).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ActionBarContextView extends FrameLayout {
    /** The running visibility animation (a ViewPropertyAnimator), null when none. */
    public Object f;

    public ActionBarContextView(Context context) {
        super(context);
    }

    public ActionBarContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bar (the animation is starting). */
    public static void a(ActionBarContextView view) {
        view.setBarVisibility(View.VISIBLE);
    }

    /** Sets the visibility the finished animation leaves. */
    public static void b(ActionBarContextView view, int visibility) {
        view.setBarVisibility(visibility);
    }

    private void setBarVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
