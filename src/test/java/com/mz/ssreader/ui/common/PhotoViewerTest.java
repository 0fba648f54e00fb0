/*
 * Checks that the check screen's copy icon opens PhotoActivity on the photo attached to a finished
 * check, and that a single tap closes the viewer. The photo's file path is compared with the crop
 * view's input Uri, and the decoded bitmap's shape is checked too. The close is checked in two
 * steps: not yet finishing right after the touch, and finishing once the main looper has idled 500
 * ms.
 */
package com.mz.ssreader.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.check.extras.CheckScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The strip photo full screen (PhotoActivity), opened from the test screen; a single tap closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class PhotoViewerTest {
    @Test
    public void showPhotoAndCloseOnTap() throws Exception {
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);
        File photo = CheckScreen.attachPhoto(check);
        Screens.tap(check.binding.copyIcon);
        PhotoActivity viewer = Screens.next(check);

        View image = viewer.binding.cropView.getCropImageView();
        // The shown bitmap's width over its height must be 4 within 0.05, so a 400x100 bitmap
        // passes and a 400x110 one (3.64) fails.
        BitmapDrawable shown = (BitmapDrawable) viewer.binding.cropView.getCropImageView().getDrawable();
        assertEquals(4f, shown.getBitmap().getWidth() / (float) shown.getBitmap().getHeight(), 0.05f);
        assertEquals(photo.getPath(), viewer.binding.cropView.getCropImageView().getImageInputUri().getPath());
        assertFalse(viewer.binding.cropView.getCropImageView().isRotateEnabled());

        // Both events share one downTime and land on the same point (50, 20), with the UP 50 ms
        // after the DOWN, so the view sees one short tap and no drag.
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 20, 0));
        // The viewer does not finish during the UP itself; it only finishes after Screens.idle
        // lets 500 ms pass.
        assertFalse(viewer.isFinishing());
        Screens.idle(500);
        assertTrue(viewer.isFinishing());
    }
}
