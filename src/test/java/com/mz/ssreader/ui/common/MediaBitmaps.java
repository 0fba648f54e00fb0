package com.mz.ssreader.ui.common;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Test host fix: Robolectric's default MediaStore.Images.Media shadow answers getBitmap with a blank
 * bitmap whatever the Uri holds (not so on a phone). This reads the Uri's content through the
 * content resolver, as the platform does, so a picked photo's pixels reach the app.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaBitmaps {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
