package com.mz.ssreader.ui.records;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.Button;

import com.mz.ssreader.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import alert.AppAlertDialog;
import androidx.core.content.FileProvider;
import com.mz.ssreader.logic.db.AppDatabase;
import app.dao.ResultRepository;
import app.databinding.RecordsBinding;
import app.di.ServiceLocator;
import app.model.BookmarkInfo;
import app.model.FileEntry;

/** Test helper for the records screens: the phone's storage, stored records, waiting for background work. */
final class RecordsScreen {
    private RecordsScreen() {
    }

    /** The phone's shared storage: a new, mounted primary volume; all-files access as given. Returns its root. */
    static File storage(boolean allFilesAccess) {
        File primary = ShadowEnvironment.addExternalDir("emulated" + System.nanoTime());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("primary", primary, "Internal",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        allFilesAccess(allFilesAccess);
        return primary;
    }

    /** The user's choice on the system's all-files-access page. */
    static void allFilesAccess(boolean allowed) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** A strip photo as the check screen leaves it (CheckPictures/<name>.jpg). */
    static String photo(String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "CheckPictures");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 10,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        if (!javax.imageio.ImageIO.write(image, "jpg", file)) throw new IOException("no JPEG writer");
        return file.getAbsolutePath();
    }

    /**
     * Stores a test record the way MultiCallback does after a test; each status gives one T line
     * (item "T"+n, sample "Serum", range 2~5, value 6.5). Returns the record id.
     */
    static long save(String product, String code, String batch, String operator, String markNo, long time,
                     String photo, int... statuses) {
        FileEntry entry = new FileEntry();
        entry.bookId = 1;
        entry.title = product;
        entry.author = code;
        entry.filePath = batch;
        entry.thumbnailPath = operator;
        entry.publisher = markNo;
        entry.isbn = "rem";
        entry.fileType = 0;
        entry.progressText = photo;
        entry.lastReadTime = time;
        int passed = 1;
        ArrayList<BookmarkInfo> items = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            BookmarkInfo item = new BookmarkInfo();
            item.name = "T" + (i + 1);
            item.artist = "Serum";
            item.album = "ng/mL";
            item.scaleX = 5f;
            item.scaleY = 2f;
            item.sampleRate = statuses[i];
            item.pitch = 6.5f;
            items.add(item);
            if (statuses[i] != 0) passed = 0;
        }
        entry.chapterIndex = passed;
        ResultRepository.saveRecord((ResultRepository) ServiceLocator.getInstance().resultRepository, entry, items);
        return entry.totalReadTime;
    }

    /** From the start of the app: Home tile "Records". */
    static RecordsActivity open() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "first_image"));
        RecordsActivity records = Screens.next(home);
        // The search box's first (initial text) emission passes its 300 ms debounce.
        until("search box ready", () -> !records.loaded);
        return records;
    }

    static RecordsBinding binding(RecordsActivity activity) {
        return (RecordsBinding) activity.binding;
    }

    /** Product names of the cards shown, top to bottom. */
    static String shown(RecordsActivity activity) {
        StringBuilder out = new StringBuilder();
        androidx.recyclerview.widget.RecyclerView list = binding(activity).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(com.mz.ssreader.R.id.zm_name);
            if (name != null) out.append(out.length() == 0 ? "" : ",").append(name.getText());
        }
        return out.toString();
    }

    /** Taps a button bound with the app's 500 ms click throttle, as a user does after a pause. */
    static void press(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Screens.tap(view);
    }

    /** Runs the main looper in real time until the condition holds (background work: debounce, export). */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Screens.idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Screens.idle(50);
    }

    /** Waits for the next toast and returns its text. */
    static String nextToast() {
        ShadowToast.reset();
        until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast that tells where a file was saved and returns that file. */
    static File savedFile() {
        String toast = nextToast();
        return new File(toast.substring(toast.indexOf('/')));
    }

    static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = ((AppAlertDialog) dialog).controller.getButton(which);
        button.performClick();
        Screens.idle(200);
    }

    /** The file a share intent hands on, as the receiving app gets it through the app's FileProvider. */
    static File shared(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("no share sheet: " + chooser);
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        if (!Intent.ACTION_SEND.equals(send.getAction()) || !"content".equals(uri.getScheme())) {
            throw new AssertionError("not a file share: " + send);
        }
        return FileProvider.c(RuntimeEnvironment.getApplication(), 0, uri.getAuthority()).getFileForUri(uri);
    }

    /** A fresh install: the next use opens a new database in this test's files. */
    static void freshInstall() {
        AppDatabase.setInstance(null);
        ServiceLocator.setInstance(null);
    }
}
