/*
 * Dialog dismiss listener whose type picks the reaction: type 0 finishes a ScanDeviceActivity, and
 * type 1 only clears its view model's connecting flag, leaving the activity open. Any other type
 * finishes a DeviceActivity. The owner's runtime class must match the type, or the cast fails when
 * the dialog closes.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.common.ScanDeviceViewModel;
import com.mz.ssreader.ui.device.DeviceActivity;

import base.BaseActivity;

/**
 * 型 = 0: 关闭时 结束ui.common.ScanDeviceActivity
 * 型 = 1: 关闭时 ScanDeviceViewModel.connecting更改为假
 * 其他: 关闭时 结束ui.device.DeviceActivity
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final BaseActivity owner;
    public final int type;

    public DismissHandler(BaseActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.type) {
            case 0: {
                ((ScanDeviceActivity) this.owner).finish();
                return;
            }
            case 1: {
                ((ScanDeviceActivity) this.owner).viewModel.connecting = false;
                return;
            }
            default: {
                ((DeviceActivity) this.owner).finish();
                return;
            }
        }
    }
}
