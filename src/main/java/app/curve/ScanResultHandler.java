/*
 * Callbacks wired into ScanActivity: a torch toggle, decoding an image returned by the picker,
 * launching that picker from a menu item, and receiving live scanner results. The picker and live
 * paths both hand the first decoded text to activity.viewModel.onScanned. The picker path also
 * reports an empty string when nothing is decoded, while the live path stays silent.
 */
package app.curve;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.d1_2;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.curve.ScanActivity;

import functions.ClickConsumer;

/**
 * Callbacks of the scan screen: torch toggle, decoding a picked image, opening the image
 * picker from the menu and handling live scan results.
 */
public final class ScanResultHandler
        implements OnResultCallback, d1_2,
        ActivityResultCallback, ClickConsumer {

    public final ScanActivity activity;

    public ScanResultHandler(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object input) {
        // The torch is tied to the scanner view; before it exists a click does nothing.
        if (activity.remoteView == null) return;
        // Icon and background are chosen from the status read before switchLight toggles it.
        boolean state = activity.remoteView.getLightStatus();
        activity.binding.leftImage.setImageResource(
                state ? R.drawable.light_on : R.drawable.light_off);
        activity.binding.leftImage.setBackgroundResource(
                state ? R.drawable.bg_torch_on : R.drawable.check);
        activity.remoteView.switchLight();
    }

    @Override
    public void onActivityResult(Object input) {
        Uri obj = (Uri) input;
        // A null Uri returns without calling onScanned, so no result is reported.
        if (obj == null) return;
        try {
            Bitmap image = MediaStore.Images.Media.getBitmap(
                    activity.getContentResolver(), obj);
            // Photo mode is used because the input is a single still bitmap rather than camera
            // frames.
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
            HmsScan[] result = ScanUtil.decodeWithBitmap(
                    activity.getApplicationContext(), image, options);
            if (result != null && result.length > 0) {
                HmsScanBase first = result[0];
                // Only the first decoded code is used; an empty value falls through to the
                // empty-string report.
                if (first != null && !TextUtils.isEmpty(first.getOriginalValue())) {
                    activity.viewModel.onScanned(result[0].getOriginalValue());
                    return;
                }
            }
        } catch (Exception unused) {
        }
        // nothing could be decoded from the picked image
        activity.viewModel.onScanned("");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Starts the image picker whose result arrives in onActivityResult; returning true marks
        // the click as handled.
        activity.scanLauncher.launch(null);
        return true;
    }

    @Override
    public void onResult(HmsScan[] hmsScanArr) {
        // Empty or blank frames are ignored so the live scanner keeps running without reporting
        // anything.
        if (hmsScanArr != null && hmsScanArr.length > 0
                && hmsScanArr[0] != null && !TextUtils.isEmpty(hmsScanArr[0].getOriginalValue())) {
            activity.viewModel.onScanned(hmsScanArr[0].getOriginalValue());
        }
    }
}
