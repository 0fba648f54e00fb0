package listener;

import app.dispatch.UpdateDialog;

import com.mz.ssreader.ui.main.MainActivity;

import functions.ClickConsumer;

/**
 * Click handler of the home screen's update dialog. Kind 4 is the dialog's upgrade button: it
 * downloads the version the dialog shows, reporting to MainActivity (progress in the dialog, then
 * install or an error toast).
 */
public final class ClickListener implements ClickConsumer {
    public final MainActivity activity;
    public final int kind;

    public ClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 4:
            default:
                // The dialog is only built once versionData has arrived, so it is set here.
                UpdateDialog.download(activity.versionData, activity);
                return;
        }
    }
}
