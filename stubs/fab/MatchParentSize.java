// Stand-in for the match-parent Size of Material's ExtendedFloatingActionButton: the parent's inner size less the
// button's margins.
package fab;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class MatchParentSize implements SizeSpec {
    public final ExtendedFloatingActionButton button;
    public final SizeSpec wrapContent;

    public MatchParentSize(ExtendedFloatingActionButton button, SizeSpec wrapContent) {
        this.button = button;
        this.wrapContent = wrapContent;
    }

    @Override
    public int getWidth() {
        if (!(button.getParent() instanceof View)) return wrapContent.getWidth();
        View parent = (View) button.getParent();
        int margins = 0;
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margins = ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
        }
        return parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - margins;
    }

    @Override
    public int getHeight() {
        if (!(button.getParent() instanceof View)) return wrapContent.getHeight();
        View parent = (View) button.getParent();
        int margins = 0;
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margins = ((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
        }
        return parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom() - margins;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getMarginStart() {
        return 0;
    }

    @Override
    public int getMarginEnd() {
        return 0;
    }
}
