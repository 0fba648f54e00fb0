/*
 * Exercises the two ways a finished result leaves the app. saveResultAsZip turns on debug mode,
 * mounts a primary shared volume, grants all-files access and stores a test with a cropped photo,
 * then taps save and reads back the zip whose path the toast names. shareResult goes through the
 * result menu to a chooser that wraps a send intent, whose FileProvider Uri points at a zip. The
 * static helpers sharedStorage, allFilesAccess and unzip set up the volume, answer the app-op and
 * read zip contents; ExportRulesTest reuses the first two. The FdImageDecoder shadow is installed
 * for every test in the class.
 */
package com.mz.ssreader.ui.check.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.common.FdImageDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.databinding.CheckListBindingBase;
import config.DebugConfig;

/** Save the current result to storage (debug builds show the button); share it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class ExportTest {
    /**
     * Resets the static debug flag after each test so no other test starts in debug mode.
     */
    @After
    public void releaseBuild() {
        DebugConfig.debug = false;
    }

    @Test
    public void saveResultAsZip() throws Exception {
        DebugConfig.debug = true;
        File storage = sharedStorage();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);
        // Attaching a photo first gives the zip a .jpg entry to check; the returned file is used
        // to show that saving leaves it in place.
        File photo = CheckScreen.attachPhoto(check);
        View save = ((CheckListBindingBase) check.contentBinding).stopButton;
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals(check.getString(R.string.save), ((android.widget.Button) save).getText().toString());

        // The prefix is the saved-to message formatted with an empty path, so whatever follows it
        // in the toast is the path of the zip.
        String prefix = check.getString(R.string.export_saved_to, "");
        Screens.tap(save);
        // Saving runs in the background and other toasts may come first, so the test polls until a
        // toast starts with the prefix.
        CheckScreen.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().startsWith(prefix));

        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast, toast.startsWith(prefix));
        File zip = new File(toast.substring(prefix.length()));
        // The zip must sit directly in "SSR960" on the volume that sharedStorage mounted.
        assertEquals(new File(storage, "SSR960"), zip.getParentFile());
        Map<String, String> entries = unzip(new FileInputStream(zip));
        // data.csv must contain the product name stored by finishTest; the list of entry names is
        // the failure message.
        assertTrue(entries.keySet().toString(), entries.get("data.csv").contains("HCG"));
        assertTrue(entries.keySet().toString(), entries.keySet().stream().anyMatch(n -> n.endsWith(".jpg")));
        // Saving puts the photo into the zip without moving or deleting the original file.
        assertTrue(photo.exists());
    }

    @Test
    public void shareResult() throws Exception {
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);

        // With a result, its menu item shows and leads to "Share".
        android.view.MenuItem result = ((CheckListBindingBase) check.contentBinding).toolbar.getMenu()
                .findItem(R.id.action_show_code);
        assertTrue(result.isVisible());
        // Share sits in the submenu of the result item, which the check above shows to be visible
        // once a result exists.
        android.view.MenuItem share = result.getSubMenu().findItem(R.id.action_scan_all);
        assertEquals(check.getString(R.string.share), share.getTitle().toString());
        ((CheckListBindingBase) check.contentBinding).toolbar.getMenu().performIdentifierAction(R.id.action_scan_all, 0);
        Intent[] started = new Intent[1];
        CheckScreen.await(() -> (started[0] = shadowOf(check).getNextStartedActivity()) != null);

        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri must come from the app's FileProvider authority and not be a plain file path.
        assertEquals("com.mz.ssreader.fileProvider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith(".zip"));
        Map<String, String> entries = unzip(check.getContentResolver().openInputStream(stream));
        // "Serum" is the sample name of the item that finishTest stores.
        assertTrue(entries.get("data.csv").contains("Serum"));
    }

    /** The phone's primary shared storage volume, mounted. */
    static File sharedStorage() {
        // Creates the folder that acts as the volume's root; the state is set to mounted so
        // external-storage checks see the volume as usable.
        File root = ShadowEnvironment.addExternalDir("emulated-0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // Registers the folder with StorageManager as the primary, emulated volume, so code asking
        // for shared storage volumes finds it.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "Shared storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        return root;
    }

    /** The user's answer on the system's "all files access" screen (an app-op; the package manager knows the app's uid). */
    static void allFilesAccess(int mode) {
        // The app-op is keyed by uid and package, so the package manager has to know which package
        // each uid belongs to.
        Application app = RuntimeEnvironment.getApplication();
        int uid = app.getApplicationInfo().uid;
        // Both the uid from the application info and the test process's uid are mapped to the
        // package, so a lookup by either one finds the app.
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        // MODE_ALLOWED grants access and MODE_ERRORED denies it; the mode is set for the app's uid
        // and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                uid, app.getPackageName(), mode);
    }

    /** Entry name → text of each entry. */
    static Map<String, String> unzip(InputStream in) throws Exception {
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Each pass reads one entry to its end; getNextEntry returns null after the last
            // entry, which ends the loop.
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                zip.transferTo(bytes);
                // Each entry is first decoded as UTF-16LE and kept only if that text contains
                // "HCG"; otherwise it is decoded as UTF-8. The three UTF-8 bytes of "HCG" decode
                // as UTF-16LE into unrelated characters, so a UTF-8 file falls through to the
                // UTF-8 text.
                String text = bytes.toString(StandardCharsets.UTF_16LE);
                entries.put(e.getName(), text.contains("HCG") ? text : bytes.toString(StandardCharsets.UTF_8));
            }
        }
        return entries;
    }
}
