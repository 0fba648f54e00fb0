/*
 * Opens one settings screen from SettingsActivity, chosen by the type given at construction, and
 * ignores the click value.
 */
package app.ble.upgrade;

import android.content.Intent;

import com.mz.ssreader.ui.check.CheckSettingActivity;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceParamActivity;
import com.mz.ssreader.ui.rlu.RluActivity;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;
import com.mz.ssreader.ui.setting.AboutActivity;
import com.mz.ssreader.ui.setting.FunctionSettingsActivity;
import com.mz.ssreader.ui.setting.LanguageActivity;
import com.mz.ssreader.ui.setting.ModelSettingsActivity;
import com.mz.ssreader.ui.setting.OperatorActivity;
import com.mz.ssreader.ui.setting.SettingsActivity;

import functions.ClickConsumer;
import app.utils.AppUtils;

/**
 * 设置页面导航监听器
 * <p>按 type 打开对应的设置子页面
 */
public final class SettingsNavigationListener implements ClickConsumer {

    public final int type;
    public final SettingsActivity activity;

    public SettingsNavigationListener(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // Types 0 to 8 each map to one screen; any other value opens AboutActivity.
        switch (type) {
            case 0:
                // 运营商设置 – 带参数导航
                Intent intent0 = new Intent(activity, OperatorActivity.class);
                // extra_type 0 is passed; OperatorListener returns a selection only when the
                // activity's type is not 0.
                intent0.putExtra("extra_type", 0);
                activity.startActivity(intent0);
                break;

            case 1:
                // 设备信息
                AppUtils.startActivityOf(activity, DeviceActivity.class);
                break;

            case 2:
                // 设备参数
                AppUtils.startActivityOf(activity, DeviceParamActivity.class);
                break;

            case 3:
                // Opens RluActivity without extras.
                AppUtils.startActivityOf(activity, RluActivity.class);
                break;

            case 4:
                // Passes 0 to CheckSettingActivity.start.
                CheckSettingActivity.start(activity, 0);
                break;

            case 5:
                // 自检
                AppUtils.startActivityOf(activity, SelfCheckActivity.class);
                break;

            case 6:
                // 型号设置
                AppUtils.startActivityOf(activity, ModelSettingsActivity.class);
                break;

            case 7:
                // 功能设置
                AppUtils.startActivityOf(activity, FunctionSettingsActivity.class);
                break;

            case 8:
                // 语言设置
                AppUtils.startActivityOf(activity, LanguageActivity.class);
                break;

            default:
                // 关于
                AppUtils.startActivityOf(activity, AboutActivity.class);
                break;
        }
    }
}
