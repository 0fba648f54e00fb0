/*
 * Bundles four callbacks for ScanDeviceActivity in one object: a menu click launches the picker, a
 * picked image URI is decoded and scanned, live scan results arrive, and clicks are consumed. Both
 * scan paths hand the first code's text to viewModel.connect. Only accept looks at type: 2 toggles
 * the light and updates its button, and any other value returns a result and finishes.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.d1_2;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.mz.ssreader.ui.common.ScanDeviceActivity;


import functions.ClickConsumer;

/**
 * ScanDeviceActivity 的监听器集合：
 *  1. {@link ActivityResultCallback} 从相册获取URI来识别条形码
 *  2. {@link OnResultCallback} 接收扫码识别结果
 *  3. {@link ClickConsumer} 点击事件：型 = 2 切换闪光灯，其他 返回成功结果并关闭
 *  4. {@link d1_2} 菜单项被点击后打开相册
 */
public final class ScanResultHandler implements ActivityResultCallback, OnResultCallback, ClickConsumer, d1_2 {
    public final int type;
    public final ScanDeviceActivity activity;

    public ScanResultHandler(ScanDeviceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {//打开相册
        activity.scanLauncher.a(null);
        // Returning true reports the menu click as handled.
        return true;
    }

    @Override
    public void accept(Object result) {
        switch (type) {
            case 2:
                RemoteView remoteView = activity.remoteView;
                // Before the scan view exists the click does nothing.
                if (remoteView != null) {
                    // Status is read before switchLight, so both images are chosen from the state
                    // prior to the toggle.
                    boolean lightStatus = remoteView.getLightStatus();
                    activity.binding.middleImage.setImageResource(lightStatus ? com.mz.ssreader.R.drawable.ic_highlight : com.mz.ssreader.R.drawable.ic_light_off);
                    activity.binding.middleImage.setBackgroundResource(lightStatus ? com.mz.ssreader.R.drawable.bg_dialog_btn_professional : com.mz.ssreader.R.drawable.oval_corner);
                    activity.remoteView.switchLight();
                }
                break;
            default:
                // -1 is Activity.RESULT_OK; the empty Intent carries no data.
                activity.setResult(-1, new Intent());
                activity.finish();
                break;
        }
    }

    @Override
    public void onResult(HmsScan[] obj) {
        // Only the first result is used. A null or empty array, null entry or empty text is
        // ignored, so scanning continues without a connect call.
        if (obj != null && obj.length > 0 && obj[0] != null && !TextUtils.isEmpty(obj[0].getOriginalValue())) {
            activity.viewModel.connect(obj[0].getOriginalValue());
        }
    }

    @Override
    public void onActivityResult(Object result) {
        Uri uuri = (Uri) result;
        // A null URI, as when nothing is picked, leads to no call at all.
        if (uuri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uuri);
                // Photo mode is set because the input is a still image, not a camera frame.
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(activity.getApplicationContext(), bitmap, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    String address = hmsScans[0].getOriginalValue();
                    activity.viewModel.connect(address);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached when decoding throws or finds no usable code, so connect still gets called,
            // with an empty string.
            activity.viewModel.connect("");
        }
    }
}
