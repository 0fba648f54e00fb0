/*
 * Covers ScanDeviceActivity in two ways. It is reached from a finished check's start button when
 * the reader picker's negative button is chosen, and it returns the reader whose name is held in
 * the QR code the camera sees. It is also left through its back icon in portrait and landscape,
 * with no reader returned. grant marks a camera present and grants permissions, qr renders a
 * reader name as a PNG for RemoteView, and @After clears that frame file and the simulated
 * readers.
 */
package com.mz.ssreader.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.check.extras.CheckScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import bledata.BleDevice;
import blemanager.SimulatedReader;

/** No remembered reader - the picker's "scan code" opens ScanDeviceActivity, which finds the reader named by its QR code. */
@RunWith(RobolectricTestRunner.class)
public class ScanReaderTest {
    /**
     * Runs after each test, even a failed one, so no QR frame or simulated reader carries over
     * into the next test.
     */
    @After
    public void noCamera() {
        RemoteView.setFrameFile((String) null);
        SimulatedReader.clear();
    }

    @Test
    public void scanReaderCodeAndConnect() throws Exception {
        // Two readers are present, so the scan must choose by the code: the code names SSR960-08,
        // and the result must carry its MAC, not the one for SSR960-07.
        SimulatedReader.add("SSR960-07", "AA:BB:CC:DD:EE:07");
        SimulatedReader.add("SSR960-08", "AA:BB:CC:DD:EE:08");
        // Grants the location, Bluetooth and camera permissions before the check screen opens, so
        // no permission request comes between the taps.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);
        Screens.tap(Screens.view(check, "btn_start"));
        Screens.idle(500);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        // This request intent is kept because it is passed back to receiveResult below, which
        // pairs the scanner's result with the request check made.
        Intent open = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(ScanDeviceActivity.class.getName(), open.getComponent().getClassName());

        // The frame file is set before the activity is built, so the first frames the scanner
        // reads already hold the SSR960-08 code.
        RemoteView.setFrameFile(qr("SSR960-08"));
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, open).setup().get();
        CheckScreen.await(scan::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The chosen reader travels as the "extra_device" parcelable in the result intent.
        BleDevice reader = shadowOf(scan).getResultIntent().getParcelableExtra("extra_device");
        assertEquals("AA:BB:CC:DD:EE:08", reader.getMac());
        // Delivers the scanner's result code and intent to check, then idles so check can take the
        // reader into its model.
        shadowOf(check).receiveResult(open, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Screens.idle(200);
        assertEquals("AA:BB:CC:DD:EE:08", CheckScreen.model(check).device.getMac());
    }

    @Test
    public void backLeavesTheScannerWithoutAReaderInEitherOrientation() {
        grant(Manifest.permission.CAMERA);
        for (String orientation : new String[]{"port", "land"}) {
            // The "+" adds the orientation qualifier to the current configuration, so each pass
            // builds a fresh scanner in port and then in land.
            RuntimeEnvironment.setQualifiers("+" + orientation);
            ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
            Screens.tap(scan.findViewById(R.id.leftImage));
            assertTrue(orientation, scan.isFinishing());
            // Back still reports RESULT_OK. A caller can only tell that no reader was chosen from
            // the missing "extra_device".
            assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
            assertNull(shadowOf(scan).getResultIntent().getParcelableExtra("extra_device"));
        }
    }

    /**
     * Sets the "android.hardware.camera.any" system feature and grants the given permissions to
     * the test application.
     */
    static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        shadowOf(app).grantPermissions(permissions);
    }

    /** A PNG of the QR code holding text, as printed on the reader. */
    static File qr(String text) throws Exception {
        // The matrix is 300 by 300 to match the bitmap; a set bit (a dark module) becomes a black
        // pixel, and every other bit becomes white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Every call writes to the same file name in the cache directory, so a later code replaces
        // the earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reader-qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the pixels written.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
