package com.mz.ssreader.ui.check.extras;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.mz.ssreader.Screens;
import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.check.CheckViewModel;

import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.dao.ResultRepository;
import app.di.ServiceLocator;
import app.model.BookmarkInfo;
import app.model.FileEntry;

/** Test helper: reaches the test screen as a user does and gives it a finished, stored test result. */
public final class CheckScreen {
    private CheckScreen() {
    }

    /** Home tile "Test" → check settings "Continue" → the test screen. */
    public static CheckActivity open() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "second_image"));
        Activity settings = Screens.next(home);
        Screens.tap(Screens.view(settings, "btn_action"));
        CheckActivity check = Screens.next(settings);
        Screens.idle(300);
        // Starts are recorded app-wide; drop the ones that led here.
        while (shadowOf(check).getNextStartedActivityForResult() != null) {
        }
        return check;
    }

    public static CheckViewModel model(CheckActivity check) {
        return (CheckViewModel) check.viewModel;
    }

    /** Stores a finished test on the screen's record as MultiCallback.perform does after a reading. */
    public static FileEntry finishTest(CheckActivity check) {
        CheckViewModel model = model(check);
        FileEntry info = model.checkInfo;
        info.bookId = 1;
        info.title = "HCG";
        info.author = "P-01";
        info.filePath = "B1";
        info.fileType = 0;
        info.readCount = 1;
        info.chapterIndex = 0;
        info.lastReadTime = System.currentTimeMillis();
        BookmarkInfo item = new BookmarkInfo("T1", "Serum", "ng/mL", 5f, 2f);
        item.sampleRate = 1;
        item.pitch = 3.25f;
        ArrayList<BookmarkInfo> items = new ArrayList<>();
        items.add(item);
        model.checkItems.clear();
        model.checkItems.add(item);
        ResultRepository.saveRecord((ResultRepository) ServiceLocator.getInstance().resultRepository, info, items);
        check.runOnUiThread(model::publishResult);
        Screens.idle(200);
        return info;
    }

    /** Answers the camera intent as the camera app does: writes a w×h JPEG to the EXTRA_OUTPUT Uri (width 0: writes nothing). */
    public static void answerCamera(CheckActivity check, int width, int height) throws Exception {
        Intent camera = shadowOf(check).getNextStartedActivityForResult().intent;
        if (width > 0) {
            Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(photo);
            canvas.drawColor(Color.WHITE);
            Paint red = new Paint();
            red.setColor(Color.RED);
            canvas.drawRect(width / 2f - 4, 0, width / 2f + 4, height, red);
            try (OutputStream stream = check.getContentResolver().openOutputStream(out)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
        }
        shadowOf(check).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.idle(200);
    }

    /** Photographing as a user does it: "photograph" button, camera app, then "Done" on the crop screen. */
    public static File attachPhoto(CheckActivity check) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.hardware.camera.any", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.tap(check.binding.submitButton);
        answerCamera(check, 800, 600);
        crop(check, true);
        return new File(model(check).checkInfo.progressText);
    }

    /** Runs the crop screen the app started; "Done" (or "Cancel") and hands its result back. */
    public static void crop(CheckActivity check, boolean done) {
        Intent cropIntent = shadowOf(check).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        if (done) {
            crop.getDoneView().performClick();
        } else {
            crop.onBackPressed();
        }
        shadowOf(check).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Screens.idle(500);
    }

    /** The image column of the stored result row. */
    public static String storedImage(long rid) {
        try (Cursor row = AppDatabase.getInstance().getOpenHelper().getWritableDatabase().getDelegate()
                .rawQuery("SELECT image FROM result WHERE rid=?", new String[]{String.valueOf(rid)})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** Runs the main looper until the condition holds (background work runs on real threads), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Screens.idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Screens.idle(50);
    }
}
