package mainui;

import android.content.Intent;

import com.mz.ssreader.ui.check.CheckSettingActivity;
import com.mz.ssreader.ui.curve.CurveActivity;
import com.mz.ssreader.ui.main.MainActivity;
import com.mz.ssreader.ui.records.RecordsActivity;
import com.mz.ssreader.ui.setting.SettingsActivity;

import app.utils.AppUtils;
import functions.ClickConsumer;

/**
 * 首页四个入口的点击。kind follows the order the tiles are bound in MainActivity.initView, which is
 * also their order in the layout: 0 test (check settings the first time, then straight to the
 * check screen), 1 records, 2 standard curves, 3 settings.
 */
public final class MainClickListener implements ClickConsumer {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                // 品检
                CheckSettingActivity.start(mainActivity, 1);
                return;
            case 1:
                // 检测记录
                AppUtils.startActivityOf(mainActivity, RecordsActivity.class);
                return;
            case 2: {
                // 标准曲线；curve_tag 0 = opened from the home screen, not from a check
                Intent intent = new Intent(mainActivity, CurveActivity.class);
                intent.putExtra("curve_tag", 0);
                mainActivity.startActivity(intent);
                return;
            }
            default:
                // 设置
                AppUtils.startActivityOf(mainActivity, SettingsActivity.class);
                return;
        }
    }
}
