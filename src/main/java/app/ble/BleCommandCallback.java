/*
 * Sends a command's bytes to a device, or cancels a running transition, depending on which
 * constructor built the object. The view-model constructor fills all three fields so onResult can
 * write the command. The transition constructor leaves owner null, and onCancel uses that null to
 * choose its branch.
 */
package app.ble;

import androidx.fragment.app.s0_2;
import androidx.transition.Transition;

import com.mz.ssreader.ble.BleViewModel;

import bledata.BleDevice;
import functions.ClickConsumer;
import app.util.CancelableTaskRunnable;

public final class BleCommandCallback implements ClickConsumer, CancelableTaskRunnable {
    /**
     * Holds the view model in the write form and null in the transition form, so onCancel can tell
     * the two apart.
     */
    public final Object owner;
    public final Object device;
    public final Object payload;

    /**
     * Builds the transition form: device holds the transition to cancel and payload holds the
     * action to run after it.
     */
    public BleCommandCallback(Transition transition, s0_2 cancelAction) {
        this.owner = null;
        this.device = transition;
        this.payload = cancelAction;
    }

    @Override
    public void onResult(Object obj) {
        Long l = (Long) obj;
        BleViewModel bleViewModel = (BleViewModel) this.owner;
        // The command's b field holds the raw bytes that go out in a single write.
        byte[] data = (byte[]) ((BleCommand) this.payload).b;
        // Writes to characteristic fff2 of service fff0, and the outcome goes to the view model's
        // writeCallback.
        bleViewModel.bleManager.write((BleDevice) this.device, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", data, bleViewModel.writeCallback);
    }

    @Override
    public void onCancel() {
        Runnable runnable = (Runnable) this.owner;
        if (runnable == null) {
            ((Transition) this.device).cancel();
            ((Runnable) this.payload).run();
        } else {
            runnable.run();
        }
    }

    /**
     * Builds the write form used by onResult: the view model supplies the BLE manager, the device
     * is the target and the command supplies the bytes.
     */
    public BleCommandCallback(BleViewModel bleViewModel, BleDevice bleDevice, BleCommand command) {
        this.owner = bleViewModel;
        this.device = bleDevice;
        this.payload = command;
    }
}
