// Simulated SSR960 test-strip reader for the FastBle stand-in (blemanager.BleManager): what the app
// finds, connects to and talks with instead of a radio. A test or a try registers readers and gives
// them what they answer; nothing is answered that was not given.
//
//   SimulatedReader r = SimulatedReader.add("SSR960-01", "AA:BB:CC:DD:EE:01");
//   r.setStatus(0, 120, 30).setFirmwareVersion(2, 15);        // 0x50: status, brightness, exposure, version
//   r.setCalibrationModel(modelJson).setCalibrationData(dataJson); // 0x70 / 0x71 JSON texts
//   r.setScanSamples(samples);                                  // 0x40 0x01: raw strip scan (uint16)
//   r.setModuleVersion("2.04(23030313)");                       // BLE module AT+VER reply
//   SimulatedReader.setBluetoothEnabled(false); r.setInRange(false); SimulatedReader.clear();
//   r.getFirmware(), r.getReceivedName(), r.getRebootCount(), r.getWrites() - what the app sent.
//
// Measurement protocol (service fff0, write fff2, notify fff1): a request is a 5-byte frame
// [b0, cmd, sub, lenHi, lenLo]; the reply echoes bytes 0-2, then the big-endian payload length and
// the payload, split into notifications of (MTU - 3) bytes. 0x50 0x00: status, brightness, exposure,
// major, minor; 0x70 0x00 and 0x71 0x00: UTF-8 JSON; 0x40 0x01: samples as big-endian uint16.
// A command the reader has no input for is not answered (the app times out).
// BLE module (Hi-Link HLK-B40, service 02f00000-0000-0000-0000-00000000fe00): "HiLink" on ff05
// (read back from ff05 afterwards), AT commands on ff04 answered "KEY=VALUE\r\nOK" on ff04
// (AT+VER=?, AT+NAME=<name>, AT+REBOOT=1 which then drops the link), binary OTA frames on ff01
// answered on ff02: 0x01 -> resume offset (LE32 at bytes 4-7, the firmware bytes already held,
// rounded down to 4096), 0x03 addr -> block ack, 0x05 off len data -> the data is stored at off.
// Notifications are posted to the main looper, as a BLE stack calls back.
package blemanager;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import bleconnection.BleBluetooth;

public final class SimulatedReader {
    public static final long ADVERTISE_INTERVAL = 1000L;

    public static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String OTA_SERVICE = "02f00000-0000-0000-0000-00000000fe00";
    public static final String OTA_DATA = "02f00000-0000-0000-0000-00000000ff01";
    public static final String OTA_DATA_NOTIFY = "02f00000-0000-0000-0000-00000000ff02";
    public static final String OTA_AT = "02f00000-0000-0000-0000-00000000ff04";
    public static final String OTA_HANDSHAKE = "02f00000-0000-0000-0000-00000000ff05";
    public static final int OTA_BLOCK = 4096;

    private static final List<SimulatedReader> READERS = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean bluetoothEnabled = true;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final List<byte[]> writes = Collections.synchronizedList(new ArrayList<>());
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();

    private String name;
    private final String mac;
    private int rssi = -60;
    private boolean inRange = true;
    private boolean connectable = true;
    private long connectDelayMillis = 300L;
    private int maxMtu = 247;
    private int mtu = 23;
    private BleBluetooth link;

    private int[] statusBytes;
    private int[] version;
    private String calibrationModel;
    private String calibrationData;
    private int[] scanSamples;
    private String moduleVersion;
    private boolean handshakeDone;
    private String receivedName;
    private int rebootCount;

    private SimulatedReader(String name, String mac) {
        this.name = name;
        this.mac = mac.toUpperCase();
        services.add(service(SERVICE,
                characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)));
        services.add(service(OTA_SERVICE,
                characteristic(OTA_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
                characteristic(OTA_DATA_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                characteristic(OTA_AT, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                characteristic(OTA_HANDSHAKE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ)));
    }

    private static BluetoothGattCharacteristic characteristic(String uuid, int properties) {
        return new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    private static BluetoothGattService service(String uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) {
            s.addCharacteristic(c);
        }
        return s;
    }

    // ---------------------------------------------------------------- the radio

    /** Registers a reader that advertises under this name and MAC (replacing one with that MAC). */
    public static SimulatedReader add(String name, String mac) {
        SimulatedReader reader = new SimulatedReader(name, mac);
        synchronized (READERS) {
            SimulatedReader old = find(mac);
            if (old != null) {
                old.remove();
            }
            READERS.add(reader);
        }
        return reader;
    }

    public static SimulatedReader find(String mac) {
        if (mac == null) {
            return null;
        }
        synchronized (READERS) {
            for (SimulatedReader r : READERS) {
                if (r.mac.equalsIgnoreCase(mac)) {
                    return r;
                }
            }
        }
        return null;
    }

    public static List<SimulatedReader> all() {
        synchronized (READERS) {
            return new ArrayList<>(READERS);
        }
    }

    static List<SimulatedReader> inRange() {
        List<SimulatedReader> list = new ArrayList<>();
        for (SimulatedReader r : all()) {
            if (r.inRange) {
                list.add(r);
            }
        }
        return list;
    }

    /** Removes every reader (their links drop). */
    public static void clear() {
        for (SimulatedReader r : all()) {
            r.remove();
        }
    }

    public static boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    /** The phone's Bluetooth switch; switching off drops every link. */
    public static void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
        if (!enabled) {
            for (SimulatedReader r : all()) {
                r.dropLink();
            }
            BleManager.getInstance().cancelScan();
        }
    }

    /** Takes this reader off the radio. */
    public void remove() {
        READERS.remove(this);
        dropLink();
    }

    // ---------------------------------------------------------------- input

    public SimulatedReader setName(String name) {
        this.name = name;
        return this;
    }

    public SimulatedReader setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    public SimulatedReader setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange) {
            dropLink();
        }
        return this;
    }

    public SimulatedReader setConnectable(boolean connectable) {
        this.connectable = connectable;
        return this;
    }

    public SimulatedReader setConnectDelayMillis(long millis) {
        this.connectDelayMillis = Math.max(0L, millis);
        return this;
    }

    public SimulatedReader setMaxMtu(int maxMtu) {
        this.maxMtu = Math.max(23, maxMtu);
        return this;
    }

    /** 0x50 payload bytes 0-2. */
    public SimulatedReader setStatus(int status, int brightness, int exposure) {
        this.statusBytes = new int[]{status, brightness, exposure};
        return this;
    }

    /** 0x50 payload bytes 3-4: firmware major.minor. */
    public SimulatedReader setFirmwareVersion(int major, int minor) {
        this.version = new int[]{major, minor};
        return this;
    }

    /** 0x70: the calibration model JSON. */
    public SimulatedReader setCalibrationModel(String json) {
        this.calibrationModel = json;
        return this;
    }

    /** 0x71: the calibration data JSON (DataList, DataLevelCdis). */
    public SimulatedReader setCalibrationData(String json) {
        this.calibrationData = json;
        return this;
    }

    /** 0x40 0x01: the raw optical scan of the strip now in the reader. */
    public SimulatedReader setScanSamples(int... samples) {
        this.scanSamples = samples == null ? null : samples.clone();
        return this;
    }

    /** AT+VER=? answer of the BLE module, e.g. "2.04(23030313)". */
    public SimulatedReader setModuleVersion(String version) {
        this.moduleVersion = version;
        return this;
    }

    /** Firmware bytes the module already holds (an interrupted upgrade resumes after them). */
    public SimulatedReader setFirmware(byte[] bytes) {
        synchronized (firmware) {
            firmware.reset();
            if (bytes != null) {
                firmware.write(bytes, 0, bytes.length);
            }
        }
        return this;
    }

    // ---------------------------------------------------------------- output

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isConnectable() {
        return connectable && inRange;
    }

    public long getConnectDelayMillis() {
        return connectDelayMillis;
    }

    public boolean isConnected() {
        return link != null;
    }

    public int getMtu() {
        return mtu;
    }

    /** Every write the app made to the reader, in order (raw data). */
    public List<byte[]> getWrites() {
        synchronized (writes) {
            return new ArrayList<>(writes);
        }
    }

    public byte[] getFirmware() {
        synchronized (firmware) {
            return firmware.toByteArray();
        }
    }

    public String getReceivedName() {
        return receivedName;
    }

    public int getRebootCount() {
        return rebootCount;
    }

    public boolean isHandshakeDone() {
        return handshakeDone;
    }

    /** The reader goes away (power off, out of range): the app sees the link drop. */
    public void dropLink() {
        BleBluetooth l = link;
        if (l != null) {
            link = null;
            BleManager.getInstance().linkLost(l, false);
        }
    }

    // ---------------------------------------------------------------- GATT side (used by the stand-in)

    public BluetoothGattService getService(UUID uuid) {
        for (BluetoothGattService s : services) {
            if (s.getUuid().equals(uuid)) {
                return s;
            }
        }
        return null;
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
        try {
            BluetoothGattService s = getService(UUID.fromString(serviceUuid));
            return s == null ? null : s.getCharacteristic(UUID.fromString(characteristicUuid));
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    boolean canNotify(String serviceUuid, String characteristicUuid) {
        BluetoothGattCharacteristic c = find(serviceUuid, characteristicUuid);
        return c != null && (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0;
    }

    boolean canWrite(String serviceUuid, String characteristicUuid) {
        BluetoothGattCharacteristic c = find(serviceUuid, characteristicUuid);
        return c != null && (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    void attach(BleBluetooth link) {
        BleBluetooth old = this.link;
        this.link = link;
        this.mtu = 23;
        this.handshakeDone = false;
        setHandshakeValue();
        if (old != null && old != link) {
            BleManager.getInstance().linkLost(old, false);
        }
    }

    /** Called when the app side closes the link. */
    public void detach(BleBluetooth link) {
        if (this.link == link) {
            this.link = null;
        }
    }

    int negotiateMtu(int requested) {
        mtu = Math.max(23, Math.min(requested, maxMtu));
        return mtu;
    }

    void onWrite(BleBluetooth from, String serviceUuid, String characteristicUuid, byte[] data) {
        if (from != link) {
            return;
        }
        writes.add(data.clone());
        String c = characteristicUuid.toLowerCase();
        if (c.equals(WRITE)) {
            onMeasurementCommand(data);
        } else if (c.equals(OTA_HANDSHAKE)) {
            handshakeDone = "HiLink".equals(new String(data, StandardCharsets.UTF_8));
            setHandshakeValue();
        } else if (c.equals(OTA_AT)) {
            onAtCommand(new String(data, StandardCharsets.UTF_8));
        } else if (c.equals(OTA_DATA)) {
            onOtaFrame(data);
        }
    }

    private void setHandshakeValue() {
        BluetoothGattCharacteristic c = find(OTA_SERVICE, OTA_HANDSHAKE);
        if (c != null) {
            c.setValue(handshakeDone ? "OK".getBytes(StandardCharsets.UTF_8) : new byte[]{0});
        }
    }

    // ---------------------------------------------------------------- measurement protocol

    private void onMeasurementCommand(byte[] frame) {
        if (frame.length < 3) {
            return;
        }
        int cmd = frame[1] & 0xff;
        int sub = frame[2] & 0xff;
        byte[] payload = null;
        if (cmd == 0x50 && sub == 0x00) {
            if (statusBytes != null && version != null) {
                payload = new byte[]{(byte) statusBytes[0], (byte) statusBytes[1], (byte) statusBytes[2],
                        (byte) version[0], (byte) version[1]};
            }
        } else if (cmd == 0x70 && sub == 0x00) {
            payload = calibrationModel == null ? null : calibrationModel.getBytes(StandardCharsets.UTF_8);
        } else if (cmd == 0x71 && sub == 0x00) {
            payload = calibrationData == null ? null : calibrationData.getBytes(StandardCharsets.UTF_8);
        } else if (cmd == 0x40 && sub == 0x01) {
            if (scanSamples != null) {
                payload = new byte[scanSamples.length * 2];
                for (int i = 0; i < scanSamples.length; i++) {
                    payload[2 * i] = (byte) (scanSamples[i] >> 8);
                    payload[2 * i + 1] = (byte) scanSamples[i];
                }
            }
        }
        if (payload == null) {
            return;
        }
        if (payload.length > 0xffff) {
            payload = Arrays.copyOf(payload, 0xffff);
        }
        byte[] reply = new byte[5 + payload.length];
        reply[0] = frame[0];
        reply[1] = frame[1];
        reply[2] = frame[2];
        reply[3] = (byte) (payload.length >> 8);
        reply[4] = (byte) payload.length;
        System.arraycopy(payload, 0, reply, 5, payload.length);
        notify(NOTIFY, reply);
    }

    // ---------------------------------------------------------------- BLE module AT / OTA

    private void onAtCommand(String text) {
        String line = text.trim();
        if (!line.startsWith("AT+")) {
            return;
        }
        int eq = line.indexOf('=');
        String key = eq < 0 ? line.substring(3) : line.substring(3, eq);
        String value = eq < 0 ? "" : line.substring(eq + 1);
        String answer = null;
        if (key.equals("VER") && value.equals("?")) {
            if (moduleVersion != null) {
                answer = "VER=" + moduleVersion;
            }
        } else if (key.equals("NAME")) {
            if (value.equals("?")) {
                answer = "NAME=" + name;
            } else {
                receivedName = value;
                name = value;
                answer = "NAME=" + value;
            }
        } else if (key.equals("REBOOT") && value.equals("1")) {
            rebootCount++;
            notify(OTA_AT, "REBOOT=1\r\nOK".getBytes(StandardCharsets.UTF_8));
            main.postDelayed(this::dropLink, 100L);
            return;
        }
        if (answer != null) {
            notify(OTA_AT, (answer + "\r\nOK").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void onOtaFrame(byte[] frame) {
        if (frame.length < 3) {
            return;
        }
        int cmd = frame[0] & 0xff;
        if (cmd == 0x01) {
            int held;
            synchronized (firmware) {
                held = firmware.size() / OTA_BLOCK * OTA_BLOCK;
            }
            notify(OTA_DATA_NOTIFY, new byte[]{0x01, 0x08, 0x00, 0x00,
                    (byte) held, (byte) (held >> 8), (byte) (held >> 16), (byte) (held >> 24)});
        } else if (cmd == 0x03 && frame.length >= 7) {
            int addr = le32(frame, 3);
            synchronized (firmware) {
                if (firmware.size() > addr) {
                    byte[] keep = Arrays.copyOf(firmware.toByteArray(), addr);
                    firmware.reset();
                    firmware.write(keep, 0, keep.length);
                }
            }
            notify(OTA_DATA_NOTIFY, new byte[]{0x03, 0x04, 0x00, 0x00});
        } else if (cmd == 0x05 && frame.length >= 9) {
            int offset = le32(frame, 3);
            int len = (frame[7] & 0xff) | ((frame[8] & 0xff) << 8);
            len = Math.max(0, Math.min(len, frame.length - 9));
            synchronized (firmware) {
                byte[] now = firmware.toByteArray();
                byte[] next = Arrays.copyOf(now, Math.max(now.length, offset + len));
                System.arraycopy(frame, 9, next, offset, len);
                firmware.reset();
                firmware.write(next, 0, next.length);
            }
            notify(OTA_DATA_NOTIFY, new byte[]{0x05, 0x04, 0x00, 0x00});
        }
    }

    private static int le32(byte[] b, int at) {
        return (b[at] & 0xff) | ((b[at + 1] & 0xff) << 8) | ((b[at + 2] & 0xff) << 16) | ((b[at + 3] & 0xff) << 24);
    }

    /** Sends a reply split into notifications of (MTU - 3) bytes, each posted to the main looper. */
    private void notify(String characteristicUuid, byte[] data) {
        BleBluetooth l = link;
        if (l == null) {
            return;
        }
        int chunk = Math.max(20, mtu - 3);
        for (int from = 0; from < data.length; from += chunk) {
            byte[] part = Arrays.copyOfRange(data, from, Math.min(data.length, from + chunk));
            main.post(() -> {
                if (link == l) {
                    l.deliverNotification(characteristicUuid, part);
                }
            });
        }
    }
}
