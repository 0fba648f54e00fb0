/*
 * Routes one data value to one of four screens, chosen by the kind fixed at construction: kind 0
 * refills the options list, 1 ends a device scan, 2 hands version data to the home screen, and any
 * other value hands it to the about screen. Each branch casts both target and data to the types
 * its screen needs, so a mismatched kind, target or data throws ClassCastException. Kind 2 and the
 * default branch follow one pattern: store the version data on the activity, build its update
 * dialog once, then pass the data to it on every call.
 */
package app.check.callback;

import com.mz.ssreader.R;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dispatch.UpdateDialog;
import androidx.lifecycle.D_2;

import app.ble.upgrade.AboutCallback;
import app.ui.handlers.DismissHandler;
import base.BaseActivity;
import com.mz.ssreader.bean.VersionData;
import com.mz.ssreader.ui.check.OptionsActivity;
import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.main.MainActivity;
import com.mz.ssreader.ui.setting.AboutActivity;
import config.DebugConfig;
import e.d_2;
import listener.ClickListener;
import y1.b_2;

import java.util.List;

public final class ActivityObserver implements D_2 {
    public final int kind;
    public final BaseActivity target;

    public ActivityObserver(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(Object data) {
        switch (kind) {
            case 0: {
                List list = (List) data;
                OptionsActivity oa = (OptionsActivity) target;
                // Clear followed by addAll replaces the adapter's contents rather than appending;
                // notifyDataSetChanged then makes the list redraw.
                oa.adapter.items.clear();
                oa.adapter.items.addAll(list);
                oa.adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                Integer stopCode = (Integer) data;
                ScanDeviceActivity sda = (ScanDeviceActivity) target;
                sda.getClass();
                // A null code does nothing. Code 1 returns the scanned device with result -1,
                // which is Activity.RESULT_OK, and closes the screen; any other code shows an
                // error dialog.
                if (stopCode != null) {
                    if (stopCode == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_device", sda.viewModel.device);
                        sda.setResult(-1, intent);
                        sda.finish();
                    } else {
                        b_2 builder = new b_2(sda);
                        // Code 2 picks the invalid-code text; any other code except 1, for example
                        // 3, picks device-not-found.
                        builder.m(stopCode == 2 ? R.string.device_code_invalid : R.string.device_not_found);
                        d_2 params = builder.b;
                        params.m = false;
                        builder.l(R.string.ok, null);
                        params.n = new DismissHandler(sda, 1);
                        // Only with DebugConfig.enabled does the dialog get a custom view that
                        // also shows the device address.
                        if (DebugConfig.enabled) {
                            View layout = LayoutInflater.from(sda).inflate(R.layout.layout_dialog_message, null);
                            TextView tv = layout.findViewById(android.R.id.message);
                            tv.setText(sda.getString(R.string.device_address_prefix)
                                    + sda.viewModel.deviceAddress);
                            params.s = layout;
                        }
                        sda.dialog = builder.g();
                    }
                }
                return;
            }
            case 2: {
                VersionData vd = (VersionData) data;
                MainActivity ma = (MainActivity) target;
                ma.versionData = vd;
                // The dialog is built on the first call and reused on later ones, so repeated data
                // does not stack dialogs.
                if (ma.progressHolder == null) {
                    ma.progressHolder = new UpdateDialog(ma, new ClickListener(ma, 4));
                }
                ma.progressHolder.j(ma.versionData);
                return;
            }
            default: {
                VersionData vd2 = (VersionData) data;
                AboutActivity aa = (AboutActivity) target;
                aa.versionData = vd2;
                if (aa.downloadDialog == null) {
                    aa.downloadDialog = new UpdateDialog(aa, new AboutCallback(aa, 3));
                }
                aa.downloadDialog.j(aa.versionData);
            }
        }
    }
}
