// Stand-in for com.huawei.hms.hmsscankit.RemoteView (HMS Scan Kit customized scanning view). There is no
// camera here: the "camera frame" is an image file that a test or a try sets with the static
// RemoteView.setFrameFile(path). While the view is resumed it looks at that file every FRAME_INTERVAL_MS on
// the main thread, shows it, decodes it with ScanUtil (ZXing) for the formats given to the Builder and passes
// the codes found to its OnResultCallback, once per new frame (a new path or a changed file counts as a new
// frame). Without continuous scanning it stops after the first result. The torch is a flag.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.File;

public class RemoteView extends FrameLayout {
    public static final long FRAME_INTERVAL_MS = 200L;

    private static volatile String frameFile;

    /** Sets the image file the scanner "sees" (null: nothing in front of the camera). */
    public static void setFrameFile(String path) {
        frameFile = path;
    }

    public static void setFrameFile(File file) {
        frameFile = file == null ? null : file.getAbsolutePath();
    }

    public static String getFrameFile() {
        return frameFile;
    }

    /** Kept under the real view's name; the app clears it by reflection on destroy. */
    private Object mRemoteHelper;

    private final Rect boundingBox;
    private final boolean continuouslyScan;
    private final int format;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView preview;
    private OnResultCallback callback;
    private boolean resumed;
    private boolean finished;
    private boolean light;
    private String lastFrame;
    private long lastModified;
    private final Runnable poll = this::scanFrame;

    protected RemoteView(Context context, Rect boundingBox, boolean continuouslyScan, int format) {
        super(context);
        this.boundingBox = boundingBox;
        this.continuouslyScan = continuouslyScan;
        this.format = format;
        this.preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.mRemoteHelper = new Object();
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        finished = false;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(poll);
    }

    public void onStop() {
        onPause();
    }

    public void onDestroy() {
        onPause();
        callback = null;
        mRemoteHelper = null;
    }

    /** True while the torch is on. */
    public boolean getLightStatus() {
        return light;
    }

    public void switchLight() {
        light = !light;
    }

    private void scanFrame() {
        if (!resumed) {
            return;
        }
        String path = frameFile;
        if (path != null && !finished) {
            File f = new File(path);
            long modified = f.lastModified();
            if (f.isFile() && (!path.equals(lastFrame) || modified != lastModified)) {
                lastFrame = path;
                lastModified = modified;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    preview.setImageBitmap(bitmap);
                    HmsScan[] result = ScanUtil.decodeWithBitmap(getContext(), bitmap,
                            new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(format).create());
                    OnResultCallback cb = callback;
                    if (result.length > 0 && cb != null) {
                        if (!continuouslyScan) {
                            finished = true;
                        }
                        cb.onResult(result);
                    }
                }
            }
        }
        if (resumed) {
            handler.postDelayed(poll, FRAME_INTERVAL_MS);
        }
    }

    public static class Builder {
        private Context context;
        private Rect boundingBox;
        private boolean continuouslyScan = true;
        private int format = HmsScanBase.ALL_SCAN_TYPE;

        public Builder() {
        }

        public Builder setContext(Activity activity) {
            this.context = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            int m = format;
            for (int f : moreFormats) {
                m |= f;
            }
            this.format = m;
            return this;
        }

        public RemoteView build() {
            if (context == null) {
                throw new IllegalStateException("context is null");
            }
            return new RemoteView(context, boundingBox, continuouslyScan, format);
        }
    }
}
