package app.curve;

import android.view.View;

import com.mz.ssreader.ui.curve.ScanActivity;

/**
 * Closes the scan screen when the back button is clicked.
 */
public final class BackClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public BackClickListener(ScanActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        // The activity finishes directly, with no confirmation and nothing saved first.
        activity.finish();
    }
}
