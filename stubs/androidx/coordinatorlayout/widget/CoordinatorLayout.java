// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: a FrameLayout whose children with an
// app:layout_behavior (the scrolling-view behaviour) are placed below the app bar (the first child that is an
// AppBarLayout) and given the height left under it; other children are placed as in a FrameLayout.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getClass().getName().endsWith("AppBarLayout")) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View bar = appBar();
        if (bar == null) return;
        int offset = bar.getMeasuredHeight();
        // The height does not add the app bar's scroll range as the library's scrolling-view
        // behaviour does, so the content cannot move up under a collapsing bar.
        int available = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - offset);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == bar || child.getVisibility() == GONE || !hasBehavior(child)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int h = available - lp.topMargin - lp.bottomMargin;
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(Math.min(lp.height, Math.max(h, 0)), MeasureSpec.EXACTLY)
                    : lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.AT_MOST);
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bar = appBar();
        if (bar == null) return;
        int barBottom = bar.getBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == bar || child.getVisibility() == GONE || !hasBehavior(child)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childTop = barBottom + lp.topMargin;
            child.layout(child.getLeft(), childTop, child.getRight(), childTop + child.getMeasuredHeight());
        }
    }

    private static boolean hasBehavior(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Any layout_behavior value counts as the scrolling-view behaviour; the library
        // instantiates the named Behavior class.
        return lp instanceof LayoutParams && ((LayoutParams) lp).behavior != null;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // The library's default is WRAP_CONTENT for both dimensions, not MATCH_PARENT.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Layout parameters of a CoordinatorLayout child; keeps the name of its app:layout_behavior. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public String behavior;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs != null) behavior = attrs.getAttributeValue(APP_NS, "layout_behavior");
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
