/*
 * Checks three rules around export, each reaching the test screen through CheckScreen. Sharing
 * before any result only shows a toast and starts nothing. In a debug build, saving without
 * all-files access opens that system setting and writes nothing to shared storage. With
 * "export_type" set to 1, sharing hands out a PDF. The storage and app-op setup comes from
 * ExportTest's static helpers.
 */
package com.mz.ssreader.ui.check.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import app.databinding.CheckListBindingBase;
import config.DebugConfig;

/** The rules that saving and sharing a result rest on: nothing to export before a result; saving needs all-files access; export_type picks PDF. */
@RunWith(RobolectricTestRunner.class)
public class ExportRulesTest {
    /**
     * DebugConfig.debug is a static flag shared by every test in the process; it is reset after
     * each test so a debug setting does not carry into the next one.
     */
    @After
    public void releaseBuild() {
        DebugConfig.debug = false;
    }

    /**
     * Fires the share action by its menu id, as a tap on the toolbar item would.
     */
    private static void share(CheckActivity check) {
        ((CheckListBindingBase) check.contentBinding).toolbar.getMenu().performIdentifierAction(R.id.action_scan_all, 0);
    }

    @Test
    public void nothingToShareBeforeAResult() {
        CheckActivity check = CheckScreen.open();
        share(check);
        Screens.idle(300);

        assertEquals(check.getString(R.string.toast_check_qr), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void savingWithoutAllFilesAccessOpensItsSetting() {
        // Debug mode is switched on before the screen opens, so the screen starts in it.
        DebugConfig.debug = true;
        File storage = ExportTest.sharedStorage();
        // MODE_ERRORED answers the all-files-access app-op as denied.
        ExportTest.allFilesAccess(AppOpsManager.MODE_ERRORED);
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);
        Screens.tap(((CheckListBindingBase) check.contentBinding).stopButton);
        Screens.idle(300);

        Intent settings = shadowOf(check).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:com.mz.ssreader"), settings.getData());
        // Nothing was saved if the "SSR960" folder either was never created or is empty.
        assertTrue(!new File(storage, "SSR960").exists() || new File(storage, "SSR960").list().length == 0);
    }

    @Test
    public void exportTypeOneSharesAPdf() throws Exception {
        // Stores 1 under "export_type" before the screen opens, so it is already set when sharing
        // builds the file.
        MMKV.i().k(1, "export_type");
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);
        share(check);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda pass the started intent out;
        // getNextStartedActivity consumes what it returns, so the first non-null value is kept.
        CheckScreen.await(() -> (started[0] = shadowOf(check).getNextStartedActivity()) != null);

        // The started intent is a chooser; the file Uri sits on the send intent wrapped inside it.
        Uri stream = ((Intent) started[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath(), stream.getPath().endsWith(".pdf"));
        try (InputStream in = check.getContentResolver().openInputStream(stream)) {
            // A PDF file begins with the four bytes "%PDF".
            assertEquals("%PDF", new String(in.readNBytes(4)));
        }
    }
}
