/*
 * Sets up process-wide state before any component runs: attachBaseContext initializes MMKV,
 * applies the app locale to the JVM default and the base context, and installs extra dex files
 * when the VM cannot load them itself; onCreate registers the application with AppUtils and
 * creates the BLE connection manager in the main process only.
 */
package com.mz.ssreader;

import app.ble.BleConnectionManager;
import app.utils.AppUtils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Locale;

import multidex.MultiDexHelper;

public class AppApplication extends Application {
    public static boolean enabled;
    // Set once the hidden About menu is unlocked; shows the BLE upgrade and model settings rows.
    public static boolean multiDexInstalled;
    public static boolean operationMode;

    @Override
    public final void attachBaseContext(Context base) {
        // Runs first in this method, ahead of the locale lookup and the context wrapping.
        MMKV.initialize(base);

        Locale l = AppUtils.getAppLocale();
        Locale.setDefault(l);

        // The localized wrapper, not the incoming context, is what gets attached below.
        base = AppUtils.createLocalizedContext(base, l);


        // Must come before getApplicationInfo, which a ContextWrapper serves from its attached
        // base context.
        super.attachBaseContext(base);
        if (!MultiDexHelper.vmMultidexCapable) {
            ApplicationInfo info = null;
            try {
                try {
                    info = getApplicationInfo();
                } catch (RuntimeException e) {
                    // application info unavailable; installation is skipped
                }
                if (info != null) {
                    MultiDexHelper.install(this, new File(info.sourceDir), new File(info.dataDir));
                }
            } catch (Exception e) {
                // Only the message of the install failure is carried over; the original exception
                // is not chained as the cause.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }
    @Override
    public final void onCreate() {
        super.onCreate();
        AppUtils.debug = false;
        // Must precede the getApplication call below, which reads back this instance.
        AppUtils.setApplication(this);

        String procName = AppUtils.getProcessName();
        // 主进程初始化
        if (!AppUtils.getApplication().getPackageName().equals(procName)) {
            return;
        }else{

            // Called only to create the connection manager singleton.
            BleConnectionManager.getInstance();

        }

    }

}
