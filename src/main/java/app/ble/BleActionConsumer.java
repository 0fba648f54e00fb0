/*
 * Runs one of two BLE setup steps on a device, chosen by the mode fixed at construction. Mode 0
 * turns on notifications for the fff1 characteristic of the fff0 service and sends incoming data
 * to the view model's notify callback. Any other mode asks for an MTU change and reports through
 * the view model's MTU callback.
 */
package app.ble;

import com.mz.ssreader.ble.BleViewModel;

import bledata.BleDevice;
import functions.ClickConsumer;
import app.ble.upgrade.BleResponseCallback;
import app.ble.upgrade.MtuCallback;

public final class BleActionConsumer implements ClickConsumer {
    public final int mode;
    public final BleViewModel viewModel;
    public final BleDevice device;

    public BleActionConsumer(BleViewModel bleViewModel, BleDevice bleDevice, int i) {
        this.mode = i;
        this.viewModel = bleViewModel;
        this.device = bleDevice;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.mode;
        Long l = (Long) obj;
        // Only 0 is a named case, so every other mode, negative ones included, takes the MTU
        // branch.
        switch (i) {
            case 0: {
                BleViewModel bleViewModel = this.viewModel;
                BleResponseCallback bleResponseCallback = bleViewModel.notifyCallback;
                bleViewModel.bleManager.enableNotify(this.device, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb", bleResponseCallback);
                return;
            }
            default: {
                BleViewModel bleViewModel = this.viewModel;
                MtuCallback mtuCallback = bleViewModel.mtuCallback;
                bleViewModel.bleManager.setMtu(this.device, mtuCallback);
                return;
            }
        }
    }
}
