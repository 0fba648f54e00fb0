/*
 * Clears the records view model's processing flag whenever the watched view gains focus. Losing
 * focus has no effect beyond reading the activity's class, and both mode values behave the same
 * way.
 */
package records.ui;

import android.view.View;

import com.mz.ssreader.ui.records.RecordsActivity;
import com.mz.ssreader.ui.records.RecordsViewModel;

public final class RecordsFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final RecordsActivity activity;

    public RecordsFocusListener(RecordsActivity recordsActivity, int type) {
        mode = type;
        activity = recordsActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // The mode only selects between two branches with identical bodies.
        switch (mode) {
            case 0:
                if (z) {
                    ((RecordsViewModel) activity.viewModel).setProcessing(false);
                } else {
                    activity.getClass();
                }
                return;
            default:
                if (z) {
                    ((RecordsViewModel) activity.viewModel).setProcessing(false);
                } else {
                    activity.getClass();
                }
                return;
        }
    }
}
