/*
 * Drives the BLE module upgrade screen against a simulated reader under Robolectric, from the
 * settings entry through picking a reader to the result. openUpgrade, chooseReader and
 * confirmSteps are the shared path: open the screen, pick the first scanned reader and wait for
 * its version, then confirm each step dialog. The assertions read back what the simulated reader
 * received (written frames, firmware, name and reboot count) and count result dialogs through
 * results.
 */
package app.ble;

import static com.mz.ssreader.ui.device.BleKit.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.device.BleKit;
import com.mz.ssreader.ui.setting.BleUpgradeActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alert.AppAlertDialog;
import blemanager.SimulatedReader;

/** BLE module of the reader (About → BLE upgrade): read its version, upgrade its firmware. */
@RunWith(RobolectricTestRunner.class)
public class BleUpgradeTest {
    /**
     * Name of the firmware asset that asset() reads; the upgrade is expected to write exactly
     * these bytes.
     */
    static final String FIRMWARE = "HLK_B40 V2.04(23030313).bin";
    static final String MAC = "AA:BB:CC:DD:EE:02";

    SimulatedReader reader;

    @Before
    public void setUp() {
        BleKit.reset();
        BleKit.grantBle();
        // The version is shown on screen with a leading V, as
        // readsTheModuleVersionOfTheChosenReader checks.
        reader = SimulatedReader.add("HLK-B40-01", MAC).setModuleVersion("2.04(23030313)");
    }

    @After
    public void tearDown() {
        BleKit.reset();
    }

    /** Settings → About (upgrade entry unlocked, as the app stores it after the icon taps) → BLE upgrade. */
    static BleUpgradeActivity openUpgrade() {
        Activity settings = BleKit.openSettings();
        // Set after settings opens and before About is tapped, so the About screen offers the
        // upgrade entry.
        AppApplication.multiDexInstalled = true;
        Screens.tap(Screens.view(settings, "textView17"));
        Activity about = Screens.next(settings);
        Screens.tap(Screens.view(about, "tv_upgrade_entry"));
        return Screens.next(about);
    }

    /** "Upgrade" → the reader picker → the first listed reader; waits for the module's version. */
    static void chooseReader(BleUpgradeActivity up) {
        Screens.tap(Screens.view(up, "btn_upgrade"));
        // 1.5 seconds lets the scan fill the picker before its first row is tapped.
        Screens.idle(1500);
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup list = picker.findViewById(R.id.content_list);
        Screens.tap(list.getChildAt(0));
        // Either a toast or a dialog ends the wait: a finished version read shows a toast, and the
        // failure tests show a result dialog.
        await(() -> ShadowToast.getTextOfLatestToast() != null || BleKit.shownDialog() != null, 15000);
        Screens.idle(500);
    }

    /** The step dialogs' messages, confirming each ("Next", last "Finish"). */
    static List<String> confirmSteps(BleUpgradeActivity up) {
        // btn_cancel carries the upgrade label (see upgradesTheModuleFirmwareAndRestoresItsName),
        // so tapping it starts the step dialogs.
        Screens.tap(Screens.view(up, "btn_cancel"));
        List<String> steps = new ArrayList<>();
        AppAlertDialog d = BleKit.shownDialog();
        // The loop stops once the shown dialog is no longer the activity's confirmDialog, as
        // happens after the last step.
        while (d != null && d.isShowing() && d == up.confirmDialog) {
            steps.add(String.valueOf(d.controller.message));
            Screens.tap(d.controller.positiveButton);
            d = BleKit.shownDialog();
        }
        return steps;
    }

    static byte[] asset() throws Exception {
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(FIRMWARE)) {
            return in.readAllBytes();
        }
    }

    List<String> texts() {
        List<String> out = new ArrayList<>();
        for (byte[] w : reader.getWrites()) {
            // Writes are decoded as UTF-8, which reads back only for the text writes that the
            // version tests compare.
            out.add(new String(w, StandardCharsets.UTF_8));
        }
        return out;
    }

    @Test
    public void readsTheModuleVersionOfTheChosenReader() {
        BleUpgradeActivity up = openUpgrade();
        // Before any reader is chosen, the status already names a version.
        assertEquals(up.getString(R.string.upgrade_cancel_message, "V2.04(23030313)"),
                ((android.widget.TextView) Screens.view(up, "tv_upgrade_status")).getText().toString());
        chooseReader(up);
        assertEquals(up.getString(R.string.module_version_read), ShadowToast.getTextOfLatestToast());
        String screen = Screens.describe(up);
        assertTrue(screen, screen.contains("\"HLK-B40-01\"") && screen.contains("\"V2.04(23030313)\""));
        // Only the handshake and one version query are written; no upgrade frame follows.
        assertEquals(List.of("HiLink", "AT+VER=?\r\n"), texts());
        assertTrue(reader.isHandshakeDone());
        // An empty firmware means no data was written to the module.
        assertEquals(0, reader.getFirmware().length);
    }

    @Test
    public void upgradesTheModuleFirmwareAndRestoresItsName() throws Exception {
        BleUpgradeActivity up = openUpgrade();
        // the first button picks the reader, the second starts the upgrade
        assertEquals(up.getString(R.string.select_device), ((android.widget.TextView) Screens.view(up, "btn_upgrade")).getText().toString());
        assertEquals(up.getString(R.string.upgrade), ((android.widget.TextView) Screens.view(up, "btn_cancel")).getText().toString());
        chooseReader(up);
        // Renaming the reader after it is chosen lets the test check, through getReceivedName,
        // that the original name is written back.
        reader.setName("HLK-OTA");
        // the module reports the bundled version: the check step is listed too
        assertEquals(List.of(up.getString(R.string.update_step_check), up.getString(R.string.update_step_create),
                up.getString(R.string.update_step_modify)), confirmSteps(up));
        // Waits up to 30 seconds for progress to start, then up to 30 more for the module's
        // reboot.
        assertTrue(await(() -> up.progressIndicator != null && up.progressIndicator.getProgress() > 0, 30000));
        assertTrue(await(() -> reader.getRebootCount() > 0, 30000));
        Screens.idle(1000);

        assertArrayEquals(asset(), reader.getFirmware());
        assertEquals("HLK-B40-01", reader.getReceivedName());
        assertEquals(1, reader.getRebootCount());
        // the module restarts: the link drops and the result dialog names the reader
        AppAlertDialog done = BleKit.shownDialog();
        assertTrue(BleKit.text(done), BleKit.text(done).startsWith("HLK-B40-01\n"));
        assertTrue(up.upgradeDialog == null || !up.upgradeDialog.isShowing());
    }

    @Test
    public void anInterruptedUpgradeResumesAfterTheBlocksTheModuleHolds() throws Exception {
        byte[] firmware = asset();
        // The module starts out holding the first 5000 bytes; the test expects the upgrade to
        // resume at 4096, so the 904 bytes past that boundary are sent again.
        reader.setFirmware(Arrays.copyOf(firmware, 5000));
        BleUpgradeActivity up = openUpgrade();
        chooseReader(up);
        confirmSteps(up);
        assertTrue(await(() -> reader.getRebootCount() > 0, 30000));

        assertArrayEquals(firmware, reader.getFirmware());
        // data frames 05 09 00 off(LE32) len(LE16): the first starts at the held 4096 bytes
        int sent = 0;
        int first = -1;
        for (byte[] w : reader.getWrites()) {
            if (w[0] == 0x05) {
                // Bytes 3 to 6 hold the offset, little-endian: 00 10 00 00 reads as 4096.
                int off = (w[3] & 0xff) | (w[4] & 0xff) << 8 | (w[5] & 0xff) << 16 | (w[6] & 0xff) << 24;
                first = first < 0 ? off : first;
                // Bytes 7 and 8 hold the frame's data length; their sum over all frames must equal
                // firmware.length - 4096.
                sent += (w[7] & 0xff) | (w[8] & 0xff) << 8;
            }
        }
        assertEquals(4096, first);
        assertEquals(firmware.length - 4096, sent);
    }

    @Test
    public void theUpgradeNeedsAChosenReaderAndSkipsTheCheckStepForAnotherVersion() {
        reader.setModuleVersion("2.03(22110101)");
        BleUpgradeActivity up = openUpgrade();
        Screens.tap(Screens.view(up, "btn_cancel"));
        // With no reader chosen, the upgrade button only shows a toast and opens no step dialog.
        assertEquals(up.getString(R.string.please_select_file), ShadowToast.getTextOfLatestToast());
        assertNull(BleKit.shownDialog());

        chooseReader(up);
        // The pause gives the version read time to finish before the upgrade is tapped.
        BleKit.sleep(600);
        Screens.tap(Screens.view(up, "btn_cancel"));
        // A version other than the bundled one drops the check step, leaving two steps.
        assertEquals(up.getString(R.string.update_step_create), String.valueOf(up.confirmDialog.controller.message));
        assertEquals(2, up.stepTitles.size());
    }

    @Test
    public void aReaderGoneBeforeTheConnectionEndsTheUpgradeWithOneReport() {
        BleUpgradeActivity up = openUpgrade();
        Screens.tap(Screens.view(up, "btn_upgrade"));
        Screens.idle(1500);
        // The reader leaves range after the picker has listed it, so connecting to it fails.
        reader.setInRange(false);
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        Screens.tap(list.getChildAt(0));
        assertTrue(await(() -> results(up) > 0, 15000));
        AppAlertDialog done = BleKit.shownDialog();
        assertTrue(BleKit.text(done).contains(up.getString(R.string.scan_device_fail)));
        // Exactly one result dialog, so the failure is not reported twice.
        assertEquals(1, results(up));
    }

    @Test
    public void aModuleThatNeverAnswersIsAskedThreeTimesThenReported() {
        // With no version, the module never answers the query.
        reader.setModuleVersion(null);
        BleUpgradeActivity up = openUpgrade();
        chooseReader(up);
        assertTrue(await(() -> results(up) > 0, 40000));
        Screens.idle(1000);
        // The handshake is written once and the version query three times before the failure.
        assertEquals(List.of("HiLink", "AT+VER=?\r\n", "AT+VER=?\r\n", "AT+VER=?\r\n"), texts());
        assertTrue(BleKit.text(BleKit.shownDialog()), BleKit.text(BleKit.shownDialog()).contains(up.getString(R.string.connection_error)));
        // closing the link after the failure reports nothing more
        assertEquals(1, results(up));
    }

    /** Result dialogs shown (the ones with a retry button). */
    static int results(Activity up) {
        // Only AppAlertDialogs that are showing and whose positive button reads the retry text
        // count as results.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AppAlertDialog && d.isShowing()
                    && up.getString(R.string.retry).contentEquals(((AppAlertDialog) d).controller.positiveButton.getText())) {
                n++;
            }
        }
        return n;
    }
}
