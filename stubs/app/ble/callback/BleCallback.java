// Stand-in for FastBle's callback base com.clj.fastble.callback.BleBaseCallback with its notify, read,
// write and MTU callbacks merged into one class (as R8 left them): key and handler are set by the
// connection that runs the operation; onReceive is onCharacteristicChanged, sendNextCommand is
// onNotifySuccess. The two ints of the constructor are unused (left over from the merge).
package app.ble.callback;

import android.os.Handler;

import app.ble.exception.BleError;

public abstract class BleCallback {
    public String key;
    public Handler handler;

    public BleCallback(int kind, int flags) {
    }

    public BleCallback() {
    }

    // notify
    public void sendNextCommand() {
    }

    public void onNotifyFailure(BleError error) {
    }

    public void onReceive(byte[] data) {
    }

    // read
    public void onReadSuccess(byte[] data) {
    }

    public void onReadFailure(BleError error) {
    }

    // write
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
    }

    public void onWriteFailure(BleError error) {
    }

    // mtu
    public void onMtuChanged(int mtu) {
    }

    public void onMtuFailure(BleError error) {
    }
}
