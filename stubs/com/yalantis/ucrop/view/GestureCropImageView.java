// Stand-in for com.yalantis.ucrop.view.GestureCropImageView (uCrop): an ImageView showing the image of a
// Uri, centred and scaled to fit; no pinch, rotate or drag gestures.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GestureCropImageView extends ImageView {
    private Uri mImageInputUri;
    private Uri mImageOutputUri;
    private boolean mRotateEnabled = true;
    private boolean mScaleEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Loads and shows the image; throws when it cannot be read. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        Bitmap bitmap;
        // The bitmap is decoded here on the calling thread at full size, unlike uCrop, which
        // decodes a down-sampled bitmap in the background and reports the result through a load
        // listener.
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            if (in == null) {
                throw new FileNotFoundException("Cannot open " + imageUri);
            }
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new Exception("Could not load the image " + imageUri + ": " + e.getMessage(), e);
        }
        if (bitmap == null) {
            throw new Exception("Could not decode the image " + imageUri);
        }
        mImageInputUri = imageUri;
        mImageOutputUri = outputUri;
        setImageBitmap(bitmap);
    }

    public Uri getImageInputUri() {
        return mImageInputUri;
    }

    public Uri getImageOutputUri() {
        return mImageOutputUri;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    public boolean isRotateEnabled() {
        return mRotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }
}
