// Part of the FastBle stand-in: ties a simulated link to the Android objects the app also reads
// directly. Under Robolectric, BluetoothDevice.connectGatt gives a shadow BluetoothGatt (its
// readCharacteristic answers through the link's callback) and the shadow BluetoothManager reports the
// GATT connection state that ShadowBluetoothManager.addDevice records (reached by reflection, as
// Robolectric is not on the app's class path). Outside Robolectric both are skipped.
package blemanager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

final class RobolectricLink {
    private static final int PROFILE_GATT = 7;
    private static final int STATE_CONNECTED = 2;

    private RobolectricLink() {
    }

    static BluetoothGatt openGatt(Context context, BluetoothDevice device, BluetoothGattCallback callback) {
        if (device == null || context == null) {
            return null;
        }
        try {
            BluetoothGatt gatt = device.connectGatt(context, false, callback);
            if (gatt != null) {
                gatt.connect();
            }
            return gatt;
        } catch (Throwable e) {
            return null;
        }
    }

    static void setConnected(BluetoothManager manager, BluetoothDevice device, boolean connected) {
        if (manager == null || device == null) {
            return;
        }
        Object shadow;
        try {
            Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
            shadow = shadowApi.getMethod("extract", Object.class).invoke(null, manager);
        } catch (Throwable notRobolectric) {
            return;
        }
        try {
            Class<?> shadowClass = Class.forName("org.robolectric.shadows.ShadowBluetoothManager");
            Field field = shadowClass.getDeclaredField("bleDevices");
            field.setAccessible(true);
            List<?> entries = (List<?>) field.get(null);
            synchronized (entries) {
                Iterator<?> it = entries.iterator();
                while (it.hasNext()) {
                    Object entry = it.next();
                    Method deviceOf = findMethod(entry.getClass(), "device");
                    deviceOf.setAccessible(true);
                    if (device.equals(deviceOf.invoke(entry))) {
                        it.remove();
                    }
                }
            }
        } catch (Throwable ignored) {
            // older entries stay; a new state is still added below
        }
        if (connected) {
            try {
                shadow.getClass().getMethod("addDevice", int.class, int.class, BluetoothDevice.class)
                        .invoke(shadow, PROFILE_GATT, STATE_CONNECTED, device);
            } catch (Throwable ignored) {
            }
        }
    }

    private static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    static BluetoothDevice remoteDevice(String mac) {
        try {
            android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? null : adapter.getRemoteDevice(mac);
        } catch (Throwable e) {
            return null;
        }
    }
}
