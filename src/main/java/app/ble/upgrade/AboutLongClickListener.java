/*
 * Opens UpdateSettingsActivity when the About view it is attached to is long-pressed; returning
 * true marks the press as handled, so Android does not also deliver a click.
 */
package app.ble.upgrade;

import android.view.View;

import com.mz.ssreader.ui.setting.AboutActivity;
import com.mz.ssreader.ui.setting.UpdateSettingsActivity;

import app.utils.AppUtils;

public final class AboutLongClickListener implements View.OnLongClickListener {
    public final AboutActivity activity;

    public AboutLongClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        AboutActivity aboutActivity = this.activity;
        AppUtils.startActivityOf(aboutActivity, UpdateSettingsActivity.class);
        return true;
    }
}
