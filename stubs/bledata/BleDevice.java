// Stand-in for com.clj.fastble.data.BleDevice (FastBle): a scanned or connected BLE device.
// One class for the project's nine names of it (bledata/device/ble/ble.data/app.device/app.ble.model/
// bluetooth/peripheral.BleDevice and M0.b_2). b() and c() are the obfuscated getMac()/getName(),
// getAddress() the name some callers use for getMac(). timestamp is System.currentTimeMillis() of the
// last sighting (the callers compare it with that clock).
package bledata;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    public BluetoothDevice device;
    public String name;
    public String mac;
    public int rssi;
    public byte[] scanRecord;
    public long timestamp;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
        if (device != null) {
            this.mac = device.getAddress();
        }
    }

    /** Device as the simulated radio reports it: the name comes from the advertisement, not the adapter. */
    public BleDevice(BluetoothDevice device, String name, String mac, int rssi, long timestamp) {
        this(device, rssi, null, timestamp);
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        if (name == null && device != null) {
            try {
                name = device.getName();
            } catch (SecurityException ignored) {
            }
        }
        return name;
    }

    public String getMac() {
        if (mac == null && device != null) {
            mac = device.getAddress();
        }
        return mac;
    }

    public String getAddress() {
        return getMac();
    }

    public String getKey() {
        return getName() + getMac();
    }

    public String b() {
        return getMac();
    }

    public String c() {
        return getName();
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + getName() + ", mac=" + getMac() + ", rssi=" + rssi + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeLong(timestamp);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            BluetoothDevice device = in.readParcelable(BluetoothDevice.class.getClassLoader());
            String name = in.readString();
            String mac = in.readString();
            int rssi = in.readInt();
            byte[] record = in.createByteArray();
            long timestamp = in.readLong();
            BleDevice d = new BleDevice(device, rssi, record, timestamp);
            d.name = name;
            d.mac = mac;
            return d;
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
