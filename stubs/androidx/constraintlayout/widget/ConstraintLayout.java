// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: lays its children out one under the other like a
// vertical LinearLayout. A match-constraint (0dp) height takes a share of the space left over, a 0dp width fills the
// width, a match_parent height is taken as match-constraint, and a wrap-width child constrained to both sides is centred (to the end side only: put at the end).
// The helpers (Barrier, Flow) take no space.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.Flow;

public class ConstraintLayout extends LinearLayout {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height set to 0 (match constraint) after inflation takes its share too; any other height, or a helper, none.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) p;
                boolean helper = child instanceof Barrier || child instanceof Flow;
                lp.weight = lp.height == MATCH_CONSTRAINT_HEIGHT && !helper ? lp.verticalWeight : 0f;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static final int MATCH_CONSTRAINT_HEIGHT = 0;

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Layout parameters of a ConstraintLayout child. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public static final int MATCH_CONSTRAINT = 0;
        public static final int PARENT_ID = 0;
        /** Share of the left-over height a match-constraint height takes (app:layout_constraintVertical_weight). */
        public float verticalWeight = 1f;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs == null) return;
            boolean start = has(attrs, "layout_constraintStart_toStartOf") || has(attrs, "layout_constraintLeft_toLeftOf")
                    || has(attrs, "layout_constraintStart_toEndOf") || has(attrs, "layout_constraintLeft_toRightOf");
            boolean end = has(attrs, "layout_constraintEnd_toEndOf") || has(attrs, "layout_constraintRight_toRightOf")
                    || has(attrs, "layout_constraintEnd_toStartOf") || has(attrs, "layout_constraintRight_toLeftOf");
            if (width == MATCH_CONSTRAINT) {
                width = MATCH_PARENT;
            } else if (width == WRAP_CONTENT || width > 0) {
                if (start && end) gravity = Gravity.CENTER_HORIZONTAL;
                else if (end) gravity = Gravity.END;
            }
            if (height == MATCH_CONSTRAINT || height == MATCH_PARENT) {
                height = MATCH_CONSTRAINT;
                float w = attrs.getAttributeFloatValue(APP_NS, "layout_constraintVertical_weight", 1f);
                verticalWeight = w > 0 ? w : 1f;
                weight = verticalWeight;
            }
        }

        private static boolean has(AttributeSet attrs, String name) {
            return attrs.getAttributeValue(APP_NS, name) != null;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
