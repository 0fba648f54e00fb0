/*
 * Checks three failure paths of taking a strip photo. photograph turns on a camera feature, grants
 * the camera permission, opens the screen, stores a finished test if asked and taps the photo
 * button, which leaves a camera intent waiting. Without a stored result, answering the camera
 * gives a toast, starts no crop screen and removes the camera's picture. A picture with nothing
 * written is refused. A cancelled crop leaves the record, the stored row and the pictures folder
 * empty.
 */
package com.mz.ssreader.ui.check.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.provider.MediaStore;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.common.FdImageDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.model.FileEntry;

/** The rules photographing rests on: a photo needs a stored result and a non-empty picture; a cancelled crop attaches nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class StripPhotoRulesTest {
    private static CheckActivity photograph(boolean stored) {
        // The camera feature and permission are set before the screen opens and the button is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.hardware.camera.any", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CheckActivity check = CheckScreen.open();
        if (stored) {
            CheckScreen.finishTest(check);
        }
        Screens.tap(check.binding.submitButton);
        return check;
    }

    /**
     * listFiles returns null when the folder does not exist; an empty array is returned instead,
     * so a missing folder counts as 0 pictures.
     */
    private static File[] pictures(CheckActivity check) {
        File[] files = new File(check.getExternalFilesDir(null), "CheckPictures").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void noStoredResultNoPhoto() throws Exception {
        CheckActivity check = photograph(false);
        // peek leaves the camera intent in place for answerCamera to take; its EXTRA_OUTPUT Uri
        // names the file the camera writes, which the test later checks is gone.
        Uri shot = shadowOf(check).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        CheckScreen.answerCamera(check, 800, 600);

        assertEquals(check.getString(R.string.crop_file_create_failed), ShadowToast.getTextOfLatestToast());
        assertNull("no crop screen", shadowOf(check).getNextStartedActivityForResult());
        // The camera's file is looked up by the Uri's last path segment in the app's external
        // "Pictures" folder.
        assertTrue("the camera's picture is removed", !new File(check.getExternalFilesDir("Pictures"), shot.getLastPathSegment()).exists());
    }

    @Test
    public void emptyPictureIsRefused() throws Exception {
        CheckActivity check = photograph(true);
        // A width of 0 makes answerCamera write nothing, yet it still returns RESULT_OK to the
        // screen.
        CheckScreen.answerCamera(check, 0, 0);

        assertEquals(check.getString(R.string.image_empty), ShadowToast.getTextOfLatestToast());
        assertNull("no crop screen", shadowOf(check).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledCropAttachesNothing() throws Exception {
        CheckActivity check = photograph(true);
        FileEntry record = CheckScreen.model(check).checkInfo;
        CheckScreen.answerCamera(check, 800, 600);
        CheckScreen.crop(check, false);

        assertEquals("", record.progressText);
        // totalReadTime is passed as the result row's rid; the image column must hold "", and a
        // missing row would return null.
        assertEquals("", CheckScreen.storedImage(record.totalReadTime));
        // The cancelled crop must leave no file in "CheckPictures".
        assertEquals(0, pictures(check).length);
    }
}
