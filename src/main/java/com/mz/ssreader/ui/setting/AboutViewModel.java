/*
 * Reads the installed package's version name and code once, at construction, for the about screen;
 * its f(...) override clears its disposables.
 */
package com.mz.ssreader.ui.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.C_2;
import androidx.lifecycle.t_2;

import com.mz.ssreader.base.BaseViewModel;

import app.utils.AppUtils;

public class AboutViewModel extends BaseViewModel {
    public String versionName = "";
    public long versionCode = -1;

    public final C_2 updateLiveData = new C_2();

    public AboutViewModel() {
        super();
        // 初始化版本号.
        try {
            // If any step of this lookup fails, the defaults stay, so the screen shows an empty
            // name and code -1.
            Context ctx = AppUtils.getApplication();
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
            // From API 28 on, getLongVersionCode is used; older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public final void f(t_2 owner) {
        clearDisposables();
    }
}
