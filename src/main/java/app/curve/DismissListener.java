package app.curve;

import android.content.DialogInterface;

import com.mz.ssreader.ui.curve.ScanActivity;
import com.mz.ssreader.ui.curve.ScanViewModel;

import base.BaseActivity;

/**
 * Dialog dismiss handling of the scan screen: mode 0 closes the screen, any other mode
 * clears the view model's busy flag.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final ScanActivity activity;

    public DismissListener(ScanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Mode 0 closes the screen. Any other value only clears busy, so the screen stays open for
        // another scan.
        switch (mode) {
            case 0:
                activity.finish();
                return;
            default:
                ((ScanViewModel) ((BaseActivity) activity).viewModel).busy = false;
        }
    }
}
