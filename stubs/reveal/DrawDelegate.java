// Stand-in for com.google.android.material.circularreveal.CircularRevealHelper.Delegate: the revealing view, which
// draws its own content (draw = actualDraw) and tells whether it is opaque (isActive = actualIsOpaque).
package reveal;

import android.graphics.Canvas;

public interface DrawDelegate {
    void draw(Canvas canvas);

    boolean isActive();
}
