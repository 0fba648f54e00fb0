// Stand-in for androidx.customview.widget.ViewDragHelper as Material's sheet behaviours use it: moves a captured view
// to a target position with an OverScroller; continueSettling() advances one step and tells whether it is still moving.
package app.drag;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

public class DragHelper {
    private final OverScroller scroller;
    private View capturedView;

    public DragHelper(Context context) {
        scroller = new OverScroller(context);
    }

    /** Starts moving child so that its left / top edge ends at (finalLeft, finalTop); false when it is there. */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        capturedView = child;
        int dx = finalLeft - child.getLeft();
        int dy = finalTop - child.getTop();
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            return false;
        }
        scroller.startScroll(child.getLeft(), child.getTop(), dx, dy, 250);
        return true;
    }

    /** Moves the captured view one step toward its target; true while it has not arrived. */
    public boolean continueSettling() {
        if (capturedView == null) return false;
        boolean keepGoing = scroller.computeScrollOffset();
        int dx = scroller.getCurrX() - capturedView.getLeft();
        int dy = scroller.getCurrY() - capturedView.getTop();
        if (dx != 0) capturedView.offsetLeftAndRight(dx);
        if (dy != 0) capturedView.offsetTopAndBottom(dy);
        if (keepGoing && scroller.getCurrX() == scroller.getFinalX() && scroller.getCurrY() == scroller.getFinalY()) {
            scroller.abortAnimation();
            keepGoing = false;
        }
        if (!keepGoing) capturedView = null;
        return keepGoing;
    }
}
