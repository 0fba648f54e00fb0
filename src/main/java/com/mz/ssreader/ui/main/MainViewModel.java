package com.mz.ssreader.ui.main;

import app.ble.upgrade.AboutCallback;
import app.check.callback.ViewModelObserver;
import app.utils.AppUtils;

import mainui.VersionUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.C_2;

import com.mz.ssreader.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {
    public final C_2 versionLiveData = new C_2();
    public long versionCode = -1;

    /**
     * Starts the update check; versionLiveData gets the offered version when it is newer. Any
     * exception is swallowed, so construction never fails and versionLiveData then stays
     * without a value.
     */
    public MainViewModel() {
        try {
            Context context = AppUtils.getApplication();
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            String version = info.versionName;

            // VersionUtils.getVersionCode is called only on API 28 and newer. Older releases skip
            // it.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = VersionUtils.getVersionCode(info);
            }
            AboutCallback.checkUpdate(version, versionCode, new ViewModelObserver(3, this));
        } catch (Exception e) {
        }
    }
}
