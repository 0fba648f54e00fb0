/*
 * Robolectric tests of MainActivity, the Home screen: where each of its four tiles leads, and the
 * update check it runs at start against a local UpdateServer. startWith stores the server's update
 * URL under DebugConfig.KEY_UPDATE_URL before Home starts, then waits until the server has seen
 * exactly one check. The update tests follow the dialog through the upgrade tap to a finished
 * download handed to the installer, a failed download, an offer of nothing newer, and Home leaving
 * mid-transfer. Each server is closed by try-with-resources.
 */
package com.mz.ssreader.ui.check;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;

import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.curve.CurveActivity;
import com.mz.ssreader.ui.main.MainActivity;
import com.mz.ssreader.ui.main.MainViewModel;
import com.mz.ssreader.ui.records.RecordsActivity;
import com.mz.ssreader.ui.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import hosts.UpdateServer;

/** Home: the four tiles (job 3) and the app update offered there (job 2, checked at start). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        Strips.reset();
    }

    /**
     * Waits 600 ms, taps the named tile, then returns the intent Home started, failing with the
     * tile's name when none was started.
     */
    private static Intent tapTile(Activity home, String tile) throws InterruptedException {
        Thread.sleep(600);
        Screens.tap(Screens.view(home, tile));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(tile + " opened nothing", started);
        return started;
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        Activity home = Screens.start();
        Intent test = tapTile(home, "second_image");
        assertEquals(CheckSettingActivity.class.getName(), test.getComponent().getClassName());
        // extra_type 1 marks the Home route, where the settings button goes on to the test screen;
        // from Settings it is 0.
        assertEquals(1, test.getIntExtra("extra_type", -1));
        assertEquals(RecordsActivity.class.getName(), tapTile(home, "first_image").getComponent().getClassName());
        Intent curves = tapTile(home, "third_image");
        assertEquals(CurveActivity.class.getName(), curves.getComponent().getClassName());
        assertEquals(0, curves.getIntExtra("curve_tag", -1));
        assertEquals(SettingsActivity.class.getName(), tapTile(home, "fourth_image").getComponent().getClassName());
        // After the first time the Test tile goes straight to the test screen.
        assertEquals(CheckActivity.class.getName(), tapTile(home, "second_image").getComponent().getClassName());
    }

    /** Home's update check at start goes to the URL stored as the Update settings screen stores it. */
    private static MainActivity startWith(UpdateServer server) {
        com.tencent.mmkv.MMKV.defaultMMKV().encode(config.DebugConfig.KEY_UPDATE_URL, server.updateUrl());
        MainActivity home = (MainActivity) Screens.start();
        // Polls for up to 10000 ms; exactly one check must reach the server, neither zero nor two.
        assertTrue("no update check reached the server", Texts.until(() -> server.checks.size() == 1, 10000));
        return home;
    }

    @Test
    public void newerBuildIsOfferedAtStartDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 300000-byte temp file whose bytes follow i*31 cut to a byte (i=9 gives 279, stored as
        // 23), so a shifted or partly copied download fails the byte-for-byte comparison below.
        File apk = File.createTempFile("SSR960", ".apk");
        apk.deleteOnExit();
        byte[] content = new byte[300000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        Files.write(apk.toPath(), content);
        // start(2, "1.1", apk) offers 1.1 as newer; start(1, "1.0", null) further down offers
        // nothing newer, and a null file makes the download fail in the last test.
        try (UpdateServer server = UpdateServer.start(2, "1.1", apk)) {
            startWith(server);
            // Passing Texts.dialog() as the message prints the dialog text when the offer never
            // appears.
            assertTrue(Texts.dialog(), Texts.until(() -> Texts.dialog().contains("1.1"), 5000));

            Texts.tapInDialog(app.getString(com.mz.ssreader.R.string.upgrade));
            // The installer intent is started from the application, so the application's shadow is
            // polled rather than Home's.
            assertTrue(Texts.until(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(Texts.dialog().isEmpty());
            assertEquals(1, server.downloads);
            // The file is named after the offered version 1.1 and is looked for under the external
            // files dir, then under the internal files dir when it isn't there.
            File saved = new File(app.getExternalFilesDir(null), "apks/SSR960_1.1.apk");
            if (!saved.exists()) {
                saved = new File(app.getFilesDir(), "apks/SSR960_1.1.apk");
            }
            assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void leavingHomeDuringTheDownloadStopsTheTransfer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("SSR960", ".apk");
        apk.deleteOnExit();
        // Larger than a socket's send buffer grows (4 MB), so the rest can't all be written once the phone has gone.
        Files.write(apk.toPath(), new byte[6000000]);
        try (UpdateServer server = UpdateServer.start(2, "1.1", apk)) {
            // The server holds the transfer after 150000 bytes until release, so Home can be
            // paused and stopped in the middle of the download.
            server.holdAfter(150000);
            MainActivity home = startWith(server);
            assertTrue(Texts.until(() -> Texts.dialog().contains("1.1"), 5000));
            Texts.tapInDialog(app.getString(com.mz.ssreader.R.string.upgrade));
            assertTrue(server.held.await(10, java.util.concurrent.TimeUnit.SECONDS));
            Screens.idle(100);
            Instrumentation system = ShadowInstrumentation.getInstrumentation();
            // Pause and then stop, the order in which Android takes Home off screen; the download
            // must end with them.
            system.callActivityOnPause(home);
            system.callActivityOnStop(home);
            server.release();
            // Waits until either the client dropped the connection or a download completed; the
            // asserts after the idle pass only for the first.
            assertTrue(Texts.until(() -> server.clientLeft || server.downloads > 0, 10000));
            Screens.idle(500);
            assertTrue(server.clientLeft);
            // A stopped download leaves nothing behind: no dialog, no toast and no installer
            // intent.
            assertTrue(Texts.dialog().isEmpty());
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(app).peekNextStartedActivity());
        }
    }

    @Test
    public void noNewerBuildShowsNothingAtStart() throws Exception {
        try (UpdateServer server = UpdateServer.start(1, "1.0", null)) {
            MainActivity home = startWith(server);
            Screens.idle(500);
            assertTrue(Texts.dialog(), Texts.dialog().isEmpty());
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            // versionLiveData stays null, so no offer reached the Home screen.
            assertEquals(null, ((MainViewModel) home.viewModel).versionLiveData.getValue());
        }
    }

    @Test
    public void failedDownloadIsToldAndNothingIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (UpdateServer server = UpdateServer.start(2, "1.1", null)) {
            startWith(server);
            assertTrue(Texts.until(() -> Texts.dialog().contains("1.1"), 5000));
            Texts.tapInDialog(app.getString(com.mz.ssreader.R.string.upgrade));
            // With no file to serve the download fails and a toast reports it; no dialog remains
            // and no installer is started.
            assertTrue(Texts.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
            assertTrue(Texts.dialog().isEmpty());
            assertFalse(shadowOf(app).peekNextStartedActivity() != null);
        }
    }
}
