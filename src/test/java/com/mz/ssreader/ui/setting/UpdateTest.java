/*
 * Runs the update flow end to end against a local UpdateServer. Before each test, 300,000 seeded
 * random bytes are written to a temporary package file, and the server starts offering versionCode
 * 2, name "1.1", with that file. After the test, the server is closed and the file is deleted.
 * aboutWithServerSet enters Update settings by long-pressing "check for updates" on About, saves
 * the server URL and an account, and returns the About screen. checkForUpdate then taps the check
 * and waits until the server has recorded a new request and its answer has surfaced as a dialog or
 * a new toast. The tests then assert what the server received, the download and install intent, or
 * the message for an up-to-date version, a refusal, an unreachable server or a failed download.
 */
package com.mz.ssreader.ui.setting;

import static com.mz.ssreader.ui.setting.SettingsFlow.await;
import static com.mz.ssreader.ui.setting.SettingsFlow.dialog;
import static com.mz.ssreader.ui.setting.SettingsFlow.open;
import static com.mz.ssreader.ui.setting.SettingsFlow.text;
import static com.mz.ssreader.ui.setting.SettingsFlow.toast;
import static com.mz.ssreader.ui.setting.SettingsFlow.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.tencent.mmkv.MMKV;

import config.DebugConfig;
import hosts.UpdateServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Update settings and the update check, download and install from About. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private UpdateServer server;
    private File packageFile;
    /**
     * Filled from Random(7), so the bytes are the same on every run. They are compared byte for
     * byte with the downloaded file.
     */
    private final byte[] content = new byte[300_000];

    @Before
    public void startServer() throws Exception {
        // Clears any mode left by other tests that could change what About shows.
        SettingsFlow.resetModes();
        new Random(7).nextBytes(content);
        packageFile = File.createTempFile("ssr960-new", ".apk");
        Files.write(packageFile.toPath(), content);
        // the installed app is versionCode 1
        server = UpdateServer.start(2, "1.1", packageFile);
    }

    @After
    public void stopServer() {
        server.close();
        packageFile.delete();
    }

    /** About → long-press "check for updates" → Update settings, fills the URL and account, saves. */
    private AboutActivity aboutWithServerSet(String account) {
        AboutActivity about = SettingsFlow.openAbout();
        Screens.view(about, "tv_check_update").performLongClick();
        Screens.idle(100);
        // Picks up the activity that the long-press started.
        Activity form = Screens.next(about);
        assertTrue(form instanceof UpdateSettingsActivity);
        ((EditText) Screens.view(form, "note_input")).setText(server.updateUrl());
        ((EditText) Screens.view(form, "value_input")).setText(account);
        Screens.tap(Screens.view(form, "btn_save"));
        // The "saved" toast is later used as the baseline for telling a new message apart from
        // this one.
        assertEquals(form.getString(R.string.saved), toast());
        assertTrue(form.isFinishing());
        return about;
    }

    private void checkForUpdate(AboutActivity about) {
        // The request count and the toast are captured before the tap, so the waits below only
        // pass on a new request or a changed toast.
        int before = server.checks.size();
        String toastBefore = toast();
        Screens.tap(Screens.view(about, "tv_check_update"));
        assertTrue("no update check reached the server", await(() -> server.checks.size() > before, 5000));
        // the answer is handled when the update dialog or a message shows
        await(() -> (dialog() != null && !(dialog() instanceof android.app.ProgressDialog))
                || !java.util.Objects.equals(toast(), toastBefore), 5000);
    }

    @Test
    public void updateSettingsArePrefilledValidatedAndSaved() {
        AboutActivity about = SettingsFlow.openAbout();
        Screens.view(about, "tv_check_update").performLongClick();
        Screens.idle(100);
        Activity form = Screens.next(about);
        assertEquals(DebugConfig.DEFAULT_UPDATE_URL, text(form, "note_input"));
        assertEquals(DebugConfig.DEFAULT_PRODUCT, text(form, "name_input"));
        // an empty field (blank counts as empty) stops the save with its own message
        ((EditText) Screens.view(form, "note_input")).setText("   ");
        Screens.tap(Screens.view(form, "btn_save"));
        assertEquals(form.getString(R.string.toast_note_empty), toast());
        ((EditText) Screens.view(form, "note_input")).setText(" http://host/check ");
        SettingsFlow.tapAgain(Screens.view(form, "btn_save"));
        // With the URL accepted but the account empty, the account message shows, the form stays
        // open and no URL is stored.
        assertEquals(form.getString(R.string.toast_value_empty), toast());
        assertFalse(form.isFinishing());
        assertNull(MMKV.i().decodeString(DebugConfig.KEY_UPDATE_URL, null));

        ((EditText) Screens.view(form, "value_input")).setText("acc1");
        SettingsFlow.tapAgain(Screens.view(form, "btn_save"));
        assertTrue(form.isFinishing());
        MMKV kv = MMKV.defaultMMKV();
        assertEquals("http://host/check", kv.decodeString(DebugConfig.KEY_UPDATE_URL, null));
        // name_input was left at its prefilled default, and that value is saved as the product.
        assertEquals("SSR960", kv.decodeString(DebugConfig.KEY_PRODUCT, null));
        assertEquals("acc1", kv.decodeString(DebugConfig.KEY_PRODUCT_SUFFIX, null));

        // opened again: the saved values; "Default" puts the defaults back in the fields
        Screens.view(about, "tv_check_update").performLongClick();
        Screens.idle(100);
        Activity again = Screens.next(about);
        assertEquals("http://host/check", text(again, "note_input"));
        assertEquals("acc1", text(again, "value_input"));
        // "Default" restores the default URL and empties the account field.
        Screens.tap(Screens.view(again, "btn_confirm"));
        assertEquals(DebugConfig.DEFAULT_UPDATE_URL, text(again, "note_input"));
        assertEquals("", text(again, "value_input"));
    }

    @Test
    public void newerVersionIsDownloadedIntoApksWithProgressAndHandedToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutActivity about = aboutWithServerSet("acc1");
        checkForUpdate(about);
        Map<String, String> sent = server.checks.get(0);
        assertEquals("1", sent.get("versionCode"));
        assertEquals("1.0", sent.get("versionName"));
        // The product sent joins the stored product and the account with "!": "SSR960" and "acc1"
        // give "SSR960!acc1". The model carries the product alone.
        assertEquals("SSR960!acc1", sent.get("product"));
        assertEquals("SSR960", sent.get("model"));

        assertNotNull("no update dialog", dialog());
        View root = dialog().getWindow().getDecorView();
        assertNotNull(withText(root, about.getString(R.string.settings_version, "1.1")));
        withText(root, about.getString(R.string.upgrade)).performClick();
        // The same view is kept and read again after the download, when it must show "100%".
        TextView percent = withText(root, "0%");
        assertNotNull("progress not shown", percent);

        Application app = RuntimeEnvironment.getApplication();
        // The dialog closing marks the end of the download, with up to 10 seconds allowed.
        assertTrue("download did not finish", await(() -> dialog() == null, 10000));
        assertEquals("100%", percent.getText().toString());
        // The file name is product, underscore, and the server's version name: "SSR960" and "1.1"
        // give SSR960_1.1.apk in the apks folder.
        File saved = new File(new File(app.getExternalFilesDir(null), "apks"), "SSR960_1.1.apk");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mz.ssreader.fileProvider", install.getData().getAuthority());
        // The grant flag is tested as a bit, so any other flags set on the intent do not matter.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void upToDateVersionGetsItsMessageAndNoDialog() {
        // Offering versionCode 1, the same as the installed app, makes the check report the app as
        // up to date.
        server.setNewest(1, "1.0", packageFile);
        AboutActivity about = aboutWithServerSet("acc1");
        checkForUpdate(about);
        assertEquals(about.getString(R.string.already_latest), toast());
        assertNull(dialog());
    }

    @Test
    public void serverRefusalIsShownInTheUsersLanguage() {
        // The server expects a product other than the "SSR960!acc1" that is sent, so it refuses
        // the check.
        server.setExpectedProduct("SSR960!other");
        AboutActivity about = aboutWithServerSet("acc1");
        checkForUpdate(about);
        // The toast is compared with the app's own string resource.
        assertEquals(about.getString(R.string.device_app_mismatch), toast());
        assertNull(dialog());
    }

    @Test
    public void unreachableServerGivesAMessage() {
        AboutActivity about = aboutWithServerSet("acc1");
        // The server is closed after the settings are saved. checkForUpdate cannot be used here,
        // because it waits for the server to record a request.
        server.close();
        Screens.tap(Screens.view(about, "tv_check_update"));
        // Any toast other than the "saved" one left by the form counts as the message.
        assertTrue("no message", await(() -> toast() != null && !toast().equals(about.getString(R.string.saved)), 5000));
        assertNull(dialog());
    }

    @Test
    public void failedDownloadClosesTheDialogWithAMessageAndInstallsNothing() {
        AboutActivity about = aboutWithServerSet("acc1");
        checkForUpdate(about);
        // the package is gone from the server when the user taps "upgrade"
        packageFile.delete();
        // Taps "upgrade" on the dialog that checkForUpdate left open, after the package file has
        // been removed.
        withText(dialog().getWindow().getDecorView(), about.getString(R.string.upgrade)).performClick();
        assertTrue("dialog stayed", await(() -> dialog() == null, 5000));
        assertFalse(toast().equals(about.getString(R.string.saved)));
        // No installer activity may be started after a failed download.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
