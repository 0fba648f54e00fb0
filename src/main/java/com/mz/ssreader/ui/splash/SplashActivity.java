/*
 * Launch screen. It finishes at once when started on top of an existing task. Otherwise it deletes
 * the cache directory, reads the installed version code and compares it with the long from MMKV's
 * d(). When the two differ, it builds an RxJava chain around a ClearDeviceTask. A CallbackTask is
 * then posted one second later.
 */
package com.mz.ssreader.ui.splash;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.operator.SchedulingOperator;
import io.reactivex.rxjava3.core.Scheduler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.tencent.mmkv.MMKV;

import operators.CallableSingle;

import app.operator.SchedulingOperator;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.Objects;

import app.utils.AppUtils;
import app.utils.HandlerHolder;

import base.BaseActivity;

import app.dao.ClearDeviceTask;
import app.dao.DeviceHelper;

import app.databinding.ContentSplashBinding;

import app.di.ServiceLocator;

import app.view.RluResultMapper;

import app.dispatch.CallbackTask;

import observers.ConsumerObserver;

import schedulers.Schedulers;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity<ContentSplashBinding, BaseViewModel> {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    // Back presses are ignored while the splash screen is shown.
    @Override
    public final void onBackPressed() { }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only brought forward, so
        // finishing here keeps a second splash sequence from running over it.
        if (0 != (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
            finish();
            return;
        }
        // If this is not the task root, other activities already sit below it in the task, and
        // finishing returns to them.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        try {
            AppUtils.deleteRecursively(AppUtils.getCacheDirectory());
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // getLongVersionCode exists only from API 28 (P); older devices read the int
            // versionCode, which widens to long.
            long currentVersionCode = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
                    ? packageInfo.getLongVersionCode()
                    : packageInfo.versionCode;
            long lastVersionCode = MMKV.defaultMMKV().d();
            MMKV.defaultMMKV().l(currentVersionCode);
            // After a version change, run the clear task off the main thread.
            if (currentVersionCode != lastVersionCode) {
                DeviceHelper deviceHelper = (DeviceHelper) ServiceLocator.getInstance().deviceDao;
                ClearDeviceTask clearTask = new ClearDeviceTask(deviceHelper);
                CallableSingle source = new CallableSingle(2, clearTask);
                Scheduler ioScheduler = Schedulers.b;
                // Throws NullPointerException with "scheduler is null" before any operator is
                // built if the scheduler field is null.
                Objects.requireNonNull(ioScheduler, "scheduler is null");
                SchedulingOperator scheduledSource = new SchedulingOperator(source, ioScheduler, 1);
                SchedulingOperator rescheduledSource = new SchedulingOperator(scheduledSource, ioScheduler, 2);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                SchedulingOperator observedSource = new SchedulingOperator(rescheduledSource, mainScheduler, 0);
                RluResultMapper resultMapper = new RluResultMapper(12);
                // The outermost operator is built with AndroidSchedulers.mainThread(), and its
                // result is passed to a ConsumerObserver wrapping RluResultMapper.
                observedSource.c(new ConsumerObserver(resultMapper));
            }
        } catch (Exception e) {}
        // This is reached only when neither early finish above fired. The CallbackTask runs on the
        // shared handler 1000 ms later.
        HandlerHolder.handler.postDelayed(new CallbackTask(4, this), 1000L);
    }
}
