/*
 * Handles language selection and restart for LanguageActivity. onResult maps type to a
 * selectLanguage index. onMenuItemClick stores activity.selectedLanguage in MMKV under "language",
 * then relaunches the app through its launcher activity and kills the current process.
 */
package app.ble.upgrade;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.d1_2;

import com.mz.ssreader.ui.setting.LanguageActivity;
import com.tencent.mmkv.MMKV;

import functions.ClickConsumer;
import app.utils.AppUtils;

import java.util.List;

/**
 * 语言设置监听器
 * <p>处理语言列表项点击 {@link #onResult(Object)} 和确认重启菜单项点击 {@link #onMenuItemClick(MenuItem)}
 */
public final class LanguageRestartListener implements d1_2, ClickConsumer {

    public final int type;
    public final LanguageActivity activity;

    public LanguageRestartListener(LanguageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        // The incoming value is ignored: type 1 selects 0, type 2 selects 1, and any other type
        // selects 2.
        switch (type) {
            case 1:
                activity.selectLanguage(0);
                break;
            case 2:
                activity.selectLanguage(1);
                break;
            default:
                activity.selectLanguage(2);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // 保存选择的语言
        MMKV kv = MMKV.i();
        kv.k(activity.selectedLanguage, "language");

        // 重启应用
        String packageName = AppUtils.getApplication().getPackageName();

        // 查找启动 Activity
        Intent launchIntent = new Intent("android.intent.action.MAIN", null);
        // The launcher activity is looked up in this app's own package, and the first match is
        // used.
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setPackage(packageName);
        List<ResolveInfo> resolveInfoList = AppUtils.getApplication().getPackageManager()
                .queryIntentActivities(launchIntent, 0);
        String activityName;
        if (resolveInfoList.isEmpty()) {
            activityName = "";
        } else {
            activityName = resolveInfoList.get(0).activityInfo.name;
        }

        Intent restartIntent = null;
        // An empty query result leaves restartIntent null, so the language is saved but the app
        // does not restart; the click is still reported as handled.
        if (!TextUtils.isEmpty(activityName)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setClassName(packageName, activityName);
            restartIntent = intent.addFlags(268435456);
        }

        if (restartIntent != null) {
            restartIntent.addFlags(335577088);
            AppUtils.getApplication().startActivity(restartIntent);
            // Killing the process right after starting the activity means the relaunched app reads
            // its stored settings, including the saved language, afresh.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        return true;
    }
}
