// Stand-in for com.google.android.material.shape.MaterialShapeDrawable under R8's member names: draws the shape of
// its ShapeAppearanceModel (field a = drawable state, a.a = model) filled with the tint / fill colour and outlined by
// the stroke. h() = bounds as RectF, j() = top-left corner size, l(context) = initializeElevationOverlay,
// m() = isRoundRect, r() = setShadowColor(DKGRAY), w = shadow bitmap drawing enabled.
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import adapters.BindingAdapters;

public class MaterialShapeDrawable extends Drawable {
    /** Drawable state (Material's MaterialShapeDrawableState); a is its shape appearance model. */
    public static final class State {
        public ShapeAppearanceModel a;
        public ColorStateList fillColor;
        public ColorStateList strokeColor;
        public ColorStateList tintList;
        public float strokeWidth;
        public float elevation;
        public int alpha = 255;
        public int shadowColor = Color.DKGRAY;
        public boolean elevationOverlay;

        State(ShapeAppearanceModel model) {
            a = model;
        }
    }

    public final State a;
    /** Whether the shadow is drawn from a bitmap (set when the shape is no round rect). */
    public boolean w;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    private ColorFilter colorFilter;

    public MaterialShapeDrawable() {
        this(new ShapeAppearanceModel());
    }

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        a = new State(model);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public MaterialShapeDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Context, attributes and styles are ignored and the default model is used; Material reads
        // the shape appearance from them.
        this(new ShapeAppearanceModel());
    }

    /** getBoundsAsRectF. */
    public RectF h() {
        rectF.set(getBounds());
        return rectF;
    }

    /** getTopLeftCornerResolvedSize. */
    public float j() {
        return a.a.e.a(h());
    }

    /** initializeElevationOverlay. */
    public void l(Context context) {
        initializeElevationOverlay(context);
    }

    public void initializeElevationOverlay(Context context) {
        // Only a flag is set and the context is ignored; Material builds an elevation overlay
        // provider from the context to shade the fill by elevation.
        a.elevationOverlay = true;
        invalidateSelf();
    }

    /** isRoundRect. */
    public boolean m() {
        return a.a.isRoundRect(h());
    }

    /** setShadowColor(Color.DKGRAY). */
    public void r() {
        a.shadowColor = Color.DKGRAY;
        invalidateSelf();
    }

    public ShapeAppearanceModel getShapeAppearanceModel() {
        return a.a;
    }

    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        a.a = model;
        invalidateSelf();
    }

    public void setElevation(float elevation) {
        a.elevation = elevation;
        invalidateSelf();
    }

    public float getElevation() {
        return a.elevation;
    }

    public void setFillColor(ColorStateList fillColor) {
        a.fillColor = fillColor;
        onStateChange(getState());
        invalidateSelf();
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        a.strokeColor = strokeColor;
        onStateChange(getState());
        invalidateSelf();
    }

    public void setStrokeWidth(float strokeWidth) {
        a.strokeWidth = strokeWidth;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        a.tintList = tint;
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return super.isStateful() || stateful(a.fillColor) || stateful(a.strokeColor) || stateful(a.tintList);
    }

    private static boolean stateful(ColorStateList list) {
        return list != null && list.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int oldFill = fillPaint.getColor();
        int oldStroke = strokePaint.getColor();
        // A tint list replaces the fill colour outright; Material applies the tint as a colour
        // filter, SRC_IN by default.
        ColorStateList fill = a.tintList != null ? a.tintList : a.fillColor;
        fillPaint.setColor(fill == null ? Color.TRANSPARENT : fill.getColorForState(state, fill.getDefaultColor()));
        ColorStateList stroke = a.strokeColor;
        strokePaint.setColor(stroke == null ? Color.TRANSPARENT : stroke.getColorForState(state, stroke.getDefaultColor()));
        return oldFill != fillPaint.getColor() || oldStroke != strokePaint.getColor();
    }

    /** The outline of the shape in the given bounds, corners drawn by the model's treatments. */
    public Path shapePath(RectF b) {
        ShapeAppearanceModel m = a.a;
        Path p = new Path();
        float max = Math.min(b.width(), b.height()) / 2f;
        float tl = Math.min(m.e.a(b), max), tr = Math.min(m.f.a(b), max);
        float br = Math.min(m.g.a(b), max), bl = Math.min(m.h.a(b), max);
        p.moveTo(b.left, b.top + tl);
        corner(m.a, p, b.left, b.top, 0, 1, 1, 0, tl);
        corner(m.b, p, b.right, b.top, -1, 0, 0, 1, tr);
        corner(m.c, p, b.right, b.bottom, 0, -1, -1, 0, br);
        corner(m.d, p, b.left, b.bottom, 1, 0, 0, -1, bl);
        p.close();
        return p;
    }

    private static void corner(BindingAdapters treatment, Path p, float x, float y, float inX, float inY,
                               float outX, float outY, float size) {
        if (treatment instanceof CornerTreatment) {
            ((CornerTreatment) treatment).addCorner(p, x, y, inX, inY, outX, outY, size);
        } else {
            p.lineTo(x, y);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // No shadow is drawn, whatever elevation, shadow colour or w hold; Material can paint a
        // compatibility shadow under the shape.
        RectF bounds = h();
        if (bounds.isEmpty()) return;
        float inset = a.strokeWidth > 0 ? a.strokeWidth / 2f : 0;
        RectF shapeBounds = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        path.set(shapePath(shapeBounds));
        onStateChange(getState());
        fillPaint.setAlpha(Color.alpha(fillPaint.getColor()) * a.alpha / 255);
        fillPaint.setColorFilter(colorFilter);
        if (Color.alpha(fillPaint.getColor()) != 0) canvas.drawPath(path, fillPaint);
        if (a.strokeWidth > 0 && Color.alpha(strokePaint.getColor()) != 0) {
            strokePaint.setStrokeWidth(a.strokeWidth);
            strokePaint.setAlpha(Color.alpha(strokePaint.getColor()) * a.alpha / 255);
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void getOutline(android.graphics.Outline outline) {
        RectF bounds = h();
        if (m()) {
            android.graphics.Rect r = new android.graphics.Rect();
            bounds.round(r);
            outline.setRoundRect(r, Math.min(j(), Math.min(bounds.width(), bounds.height()) / 2f));
        } else {
            outline.setPath(shapePath(bounds));
        }
        outline.setAlpha(a.alpha / 255f);
    }

    @Override
    public void setAlpha(int alpha) {
        a.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return a.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
