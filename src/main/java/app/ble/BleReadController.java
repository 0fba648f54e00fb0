/*
 * Links the device list dialog to the caller's consumer. The negative button closes the dialog and
 * reports null. A row tap closes the dialog and reports the tapped device.
 */
package app.ble;

import bledata.BleDevice;
import app.settings.CheckSettings;
import functions.ClickConsumer;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class BleReadController implements ClickConsumer, OnItemClickListener {
    public final BleDeviceListDialog owner;
    public final ClickConsumer callback;

    public BleReadController(BleDeviceListDialog bleDeviceListDialog, ClickConsumer clickConsumer) {
        this.owner = bleDeviceListDialog;
        this.callback = clickConsumer;
    }

    @Override
    public void onResult(Object obj) {
        CheckSettings checkSettings = (CheckSettings) obj;
        this.owner.dismissDialog();
        this.callback.onResult(null);
    }

    @Override
    public void onItemClick(int i) {
        ClickConsumer clickConsumer = this.callback;
        BleDeviceListDialog bleDeviceListDialog = this.owner;
        try {
            BleDevice bleDevice = (BleDevice) ((BleDeviceAdapter) bleDeviceListDialog.adapter).getItemOrNull(i);
            if (bleDevice != null) {
                bleDeviceListDialog.dismissDialog();
                clickConsumer.onResult(bleDevice);
            }
        } catch (Throwable th) {
        }
    }
}
