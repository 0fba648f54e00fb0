// Stand-in for Material's IndeterminateDrawable (a DrawableWithAnimatedVisibilityChange): draws the track and the
// segments of its IndeterminateDelegate, and starts / stops the delegate's animation as it is shown / hidden.
package progress.indicator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Unlike Material's IndeterminateDrawable, which draws through a linear or circular
 * DrawingDelegate, this paints the track and each segment as plain rectangles across the bounds,
 * with no rounded corners or track thickness.
 */
public class ProgressDrawable extends Drawable {
    public final IndeterminateDelegate delegate;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int trackColor;
    private int alpha = 255;

    public ProgressDrawable(IndeterminateDelegate delegate, int trackColor) {
        this.delegate = delegate;
        this.trackColor = trackColor;
        delegate.registerDrawable(this);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (restart) delegate.restartState();
            delegate.startAnimator();
        } else {
            delegate.cancelAnimator();
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) return;
        paint.setColor(trackColor);
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.drawRect(bounds, paint);
        for (Segment segment : delegate.segments) {
            if (segment.endFraction <= segment.startFraction) continue;
            paint.setColor(segment.color);
            paint.setAlpha(paint.getAlpha() * alpha / 255);
            canvas.drawRect(bounds.left + bounds.width() * segment.startFraction, bounds.top,
                    bounds.left + bounds.width() * segment.endFraction, bounds.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
