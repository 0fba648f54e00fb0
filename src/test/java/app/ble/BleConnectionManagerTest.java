/*
 * Runs the reader's measurement commands end to end against a simulated reader under Robolectric.
 * setUp installs a GATT listener that logs each callback as an event string and starts the notify
 * and MTU setup once services are discovered. connect waits for the null reply that ends that
 * setup. Each test then sends commands through Reads.send.
 */
package app.ble;

import static com.mz.ssreader.ui.device.BleKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGatt;


import com.google.gson.Gson;
import com.mz.ssreader.Screens;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.ble.BleViewModel;
import com.mz.ssreader.ui.device.BleKit;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.exception.BleError;
import ble.BleGattCallback;
import bledata.BleDevice;
import blemanager.SimulatedReader;

/**
 * The reader's measurement protocol through the app's connection manager and command classes:
 * connect, then version (0x50), calibration (0x70 + 0x71) and a raw strip scan (0x40 0x01).
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectionManagerTest {
    static final String MAC = "AA:BB:CC:DD:EE:07";

    /** A screen's view model as the app's screens extend it: it keeps each complete reply. */
    static final class Reads extends BleViewModel {
        /**
         * The null reply from MTU setup is stored too, so after connect the list already holds one
         * entry.
         */
        final List<BleCommand> replies = new ArrayList<>();
        String error;

        @Override
        public void onResponse(BleCommand response) {
            replies.add(response);
        }

        @Override
        public void onError(String message) {
            error = message;
        }

        /**
         * Waits up to 10 seconds for one more reply or any error; on error or timeout it returns
         * null.
         */
        BleCommand send(int type) {
            int before = replies.size();
            sendCommand(type);
            await(() -> replies.size() > before || error != null, 10000);
            return replies.size() > before ? replies.get(before) : null;
        }
    }

    final Reads reads = new Reads();
    final List<String> events = new ArrayList<>();
    SimulatedReader reader;

    @Before
    public void setUp() {
        BleKit.reset();
        // These four samples are what the raw-scan test expects back from send(4).
        reader = BleKit.reader("SSR960-07", MAC).setScanSamples(0, 300, 65535, 1200);
        BleConnectionManager.getInstance().listener = new BleGattCallback() {
            @Override
            public void onScanResult(BleDevice device, BleError error) {
                events.add("fail " + device.getMac());
            }

            @Override
            public void onConnectionChanged(boolean active, BleDevice device, BluetoothGatt gatt, int status) {
                events.add("lost " + device.getMac());
            }

            @Override
            public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int elapsed) {
                // A null gatt marks a reused link rather than a new discovery, as the reuse test
                // checks.
                events.add("connected " + device.getMac() + (gatt == null ? " again" : ""));
                // Starting the notify and MTU setup here produces the null reply that connect
                // waits for.
                reads.nextStep();
            }

            @Override
            public void onDeviceDisconnected(BleDevice device) {
                events.add("start " + device.getMac());
            }
        };
    }

    @After
    public void tearDown() {
        BleKit.reset();
    }

    void connect() {
        BleConnectionManager.getInstance().connect(MAC);
        // notify on fff1 and the MTU are set up, then the view model gets a null reply
        assertTrue(await(() -> reads.replies.size() == 1, 10000));
        assertNull(reads.replies.get(0));
    }

    @Test
    public void connectsAndReadsVersionCalibrationAndARawScan() {
        connect();
        // The "start" entry is logged by onDeviceDisconnected and comes before "connected".
        assertEquals(List.of("start " + MAC, "connected " + MAC), events);

        BleStatusCmd status = (BleStatusCmd) reads.send(1);
        status.parseFields();
        assertEquals("2.15", status.version);
        assertEquals(120, status.brightness);
        assertEquals(30, status.exposure);

        // Commands 2 and 3 return JSON text that Gson maps onto CaliModel.
        CaliModel model = new Gson().fromJson(((BleTextResponse) reads.send(2)).decodeText(), CaliModel.class);
        CaliModel data = new Gson().fromJson(((BleTextCmd) reads.send(3)).decodeText(), CaliModel.class);
        assertEquals("C-7", model.getVersion());
        assertEquals(230, model.getLimitRight());
        assertEquals(3, data.getDataList().size());

        // 65535 comes back as 65535, so the samples decode as unsigned 16-bit values.
        assertEquals(List.of(0, 300, 65535, 1200), ((BleListCmd) reads.send(4)).decodeShortList());
        assertNull(reads.error);
    }

    @Test
    public void aReplySplitOverManySmallNotificationsIsJoinedByItsLength() {
        // An MTU of 23 forces the reply into many small notifications; the 40 trailing spaces make
        // it longer still.
        reader.setMaxMtu(23).setCalibrationModel(BleKit.MODEL + "                                        ");
        connect();
        BleTextResponse reply = (BleTextResponse) reads.send(2);
        // The 40 added spaces count here, plus 5 beyond the padded text; trim strips the padding
        // from the decoded text.
        assertEquals(BleKit.MODEL.length() + 40 + 5, reply.a);
        assertEquals(BleKit.MODEL, reply.decodeText().trim());
    }

    @Test
    public void connectingToTheReaderAlreadyConnectedReusesTheLink() {
        connect();
        events.clear();
        BleConnectionManager.getInstance().connect(MAC);
        Screens.idle(100);
        // reported at once, with no gatt, and the reader sees no new connection
        assertEquals(List.of("start " + MAC, "connected " + MAC + " again"), events);
        assertTrue(reader.isConnected());
    }

    @Test
    public void aCommandLeftUnansweredIsSentThreeTimesThenReported() {
        // With no scan samples the reader never answers the raw-scan command.
        reader.setScanSamples((int[]) null);
        connect();
        // send gives up after 10 seconds while resends are still running; the next wait allows 30
        // seconds for the final error.
        assertNull(reads.send(4));
        assertTrue(await(() -> reads.error != null, 30000));
        int sent = 0;
        for (byte[] w : reader.getWrites()) {
            // Index 1 of each written frame is the command byte, 0x40 for the raw scan.
            sent += w[1] == 0x40 ? 1 : 0;
        }
        assertEquals(3, sent);
        assertTrue(reads.error, reads.error.length() > 0);
    }
}
