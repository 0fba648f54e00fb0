/*
 * Calls setLoading(false) on the activity's view model each time the watched view gains focus;
 * losing focus does nothing.
 */
package app.curve;

import android.view.View;

import com.mz.ssreader.ui.curve.CurveActivity;

public final class CurveFocusListener implements View.OnFocusChangeListener {
    public final CurveActivity activity;

    public CurveFocusListener(CurveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        CurveActivity activity = this.activity;
        if (hasFocus) {
            activity.viewModel.setLoading(false);
        }
    }
}
