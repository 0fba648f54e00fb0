// Stand-in for the wrap-content Size of Material's ExtendedFloatingActionButton: the button's own content size
// (its padding plus its measured text and icon).
package fab;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class WrapContentSize implements SizeSpec {
    public final ExtendedFloatingActionButton button;

    public WrapContentSize(ExtendedFloatingActionButton button) {
        this.button = button;
    }

    @Override
    public int getWidth() {
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return button.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return button.getMeasuredHeight();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getMarginStart() {
        return button.A;
    }

    @Override
    public int getMarginEnd() {
        return button.z;
    }
}
