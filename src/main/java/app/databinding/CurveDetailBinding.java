/*
 * Abstract binding base that stores eight TextViews for a curve detail layout and the
 * CurveDetailViewModel they show; the constructor only keeps the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mz.ssreader.ui.curve.CurveDetailViewModel;

public abstract class CurveDetailBinding extends ViewDataBinding {

    // 变量
    public CurveDetailViewModel mViewModel;

    // View 引用
    public final TextView mNameView;
    public final TextView mValueView;
    public final TextView mDateView;
    public final TextView mStatusView;
    public final TextView mCountView;
    public final TextView mRateView;
    public final TextView mMaxView;
    public final TextView mMinView;

    public CurveDetailBinding(
            View view,
            TextView nameView,
            TextView valueView,
            TextView dateView,
            TextView statusView,
            TextView countView,
            TextView rateView,
            TextView maxView,
            TextView minView) {
        // Passes no component and a local observable field count of 1, leaving one registration
        // slot for subclasses.
        super(null, view, 1);
        this.mNameView = nameView;
        this.mValueView = valueView;
        this.mDateView = dateView;
        this.mStatusView = statusView;
        this.mCountView = countView;
        this.mRateView = rateView;
        this.mMaxView = maxView;
        this.mMinView = minView;
    }

    /**
     * Each concrete subclass implements this; this class never writes mViewModel itself.
     */
    public abstract void setViewModel(CurveDetailViewModel viewModel);

    public static final int sNoFlags = 0;
}
