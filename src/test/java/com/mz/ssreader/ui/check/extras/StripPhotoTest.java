/*
 * Covers the successful strip photo paths on the test screen. Each test opens the screen, stores a
 * finished test through CheckScreen and photographs with attachPhoto, which answers the camera
 * with an 800×600 picture and presses Done on the crop screen. The tests then check the photo on
 * disk and in the stored result row, open it in the viewer, or delete it. submitButton and
 * copyIcon trade visibility: the photo button shows while no photo is attached, and the view icon
 * shows once one is.
 */
package com.mz.ssreader.ui.check.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.common.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.mz.ssreader.ui.common.FdImageDecoder;

import java.io.File;

import app.model.FileEntry;

/** Photograph, crop and attach the strip photo; view it; delete it - from the test screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class StripPhotoTest {
    @Test
    public void photographCropAndAttach() throws Exception {
        CheckActivity check = CheckScreen.open();
        FileEntry record = CheckScreen.finishTest(check);
        // Before a photo is attached, the submit button is shown with the crop text.
        assertEquals(View.VISIBLE, check.binding.submitButton.getVisibility());
        assertEquals(check.getString(R.string.crop), check.binding.submitButton.getText().toString());

        File photo = CheckScreen.attachPhoto(check);

        assertTrue(photo.getPath(), photo.isFile());
        assertEquals("CheckPictures", photo.getParentFile().getName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), size);
        // Only the size is decoded; width over height must be 4 within 0.05. For example, 400×100
        // passes, while the camera's 800×600 (about 1.33) would fail, so the stored file is the
        // cropped one.
        assertEquals(4f, size.outWidth / (float) size.outHeight, 0.05f);
        // totalReadTime is used as the rid of the stored result row, whose image column must hold
        // the photo's path.
        assertEquals(photo.getPath(), CheckScreen.storedImage(record.totalReadTime));
        assertEquals(View.VISIBLE, check.binding.copyIcon.getVisibility());
        assertEquals(View.GONE, check.binding.submitButton.getVisibility());
    }

    @Test
    public void viewPhoto() throws Exception {
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);
        File photo = CheckScreen.attachPhoto(check);

        Screens.tap(check.binding.copyIcon);

        // Tapping the view icon must start PhotoActivity with the photo's file Uri as data.
        Intent viewer = shadowOf(check).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), viewer.getData());
    }

    @Test
    public void deletePhoto() throws Exception {
        CheckActivity check = CheckScreen.open();
        FileEntry record = CheckScreen.finishTest(check);
        File photo = CheckScreen.attachPhoto(check);

        Screens.tap(check.binding.pasteIcon);
        // The idle gives the deletion time to remove the file and update the row before the
        // checks.
        Screens.idle(500);

        assertFalse(photo.exists());
        // The row stays and only its image column is cleared to ""; a missing row would return
        // null instead.
        assertEquals("", CheckScreen.storedImage(record.totalReadTime));
        assertEquals(View.GONE, check.binding.copyIcon.getVisibility());
        // With the photo gone, the screen shows the photo button again and hides the view icon.
        assertEquals(View.VISIBLE, check.binding.submitButton.getVisibility());
    }
}
