/*
 * Shows the About screen: the app's version name and code from AboutViewModel, the connected
 * device's version when one is known, and handlers for its labels. Clicks on the icon go into one
 * shared stream that is collected into buffers bounded by a timer on the computation scheduler,
 * transformed twice by RluResultMapper and observed on the main thread by AboutCallback mode 0.
 * Other labels get throttled click handlers, and labelText3 also gets a long-click handler. As
 * DownloadListener it updates downloadDialog with progress and installs the finished file. onStop
 * closes the dialog and cancels downloadTask; onDestroy disposes the icon subscription.
 */
package com.mz.ssreader.ui.setting;

import checks.AssertUtils;

import app.dispatch.DownloadListener;

import app.view.RluResultMapper;

import app.check.callback.ActivityObserver;

import observers.ConsumerObserver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.dispatch.UpdateDialog;

import viewevents.ViewClickSource;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.VersionData;

import operators.BufferSource;
import operators.PublishSource;
import operators.RefCountSource;
import operators.TimedSource;
import operators.TransformSource;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ble.BleConnectionManager;
import app.ble.upgrade.AboutCallback;
import app.ble.upgrade.AboutLongClickListener;
import app.databinding.ListItemBinding;
import app.utils.AppUtils;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import download.ScanResult;
import bledata.BleDevice;
import base.BaseActivity;
import config.DebugConfig;
import mainthread.MainSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import schedulers.Schedulers;

// 关于应用页面
public class AboutActivity extends BaseActivity<ListItemBinding, AboutViewModel> implements DownloadListener {

    public static final int REQUEST_NONE;

    public VersionData versionData;

    static {
        REQUEST_NONE = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public final int getTitleResId() {
        return R.string.about_title;
    }

    @Override
    public final Class<AboutViewModel> getViewModelClass() {
        return AboutViewModel.class;
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // Both values come from viewModel, so it must already exist when setupViews runs.
        binding.labelText5.setText(getString(R.string.settings_version, viewModel.versionName));
        binding.labelText4.setText(getString(R.string.settings_version_code, String.valueOf(viewModel.versionCode)));

        // 连续点击图标
        ImageView icon = binding.icon;
        AssertUtils.checkNotNullParameter(icon, "$this$clicks");
        ViewClickSource clicks = new ViewClickSource(icon);
        PublishSource published = new PublishSource(clicks);
        // shared is used twice below, as the timer's source and as the buffered source.
        RefCountSource shared = new RefCountSource(published);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        TimedSource timed = new TimedSource(shared, unit, scheduler);
        BufferSource buffered = new BufferSource(shared, timed);
        // The two RluResultMapper modes, 10 then 11, are applied in sequence before results move
        // to the main thread.
        TransformSource mapped = new TransformSource(buffered, new RluResultMapper(10), 1);
        Observable flowable = new TransformSource(mapped, new RluResultMapper(11), 0)
                .observeOn(MainSchedulers.get());

        ConsumerObserver observer = new ConsumerObserver(new AboutCallback(this, 0));
        flowable.subscribe(observer);
        // Kept so onDestroy can dispose the icon subscription.
        clickDisposable = observer;

        AppUtils.bindThrottledClick(binding.labelText3, new AboutCallback(this, 1));

        binding.labelText3.setOnLongClickListener(new AboutLongClickListener(this));

        // In release builds labelText1 and its divider are hidden unless multiDexInstalled is set;
        // the click handler below is still bound either way.
        if (!DebugConfig.DEBUG && !AppApplication.multiDexInstalled) {
            binding.labelText1.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        }

        AppUtils.bindThrottledClick(binding.labelText1, new AboutCallback(this, 2));
    }

    @Override
    public final void initData() {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        String macAddress = manager.targetAddress;
        BleDevice device = manager.findConnectedDevice(macAddress);
        String version = BleConnectionManager.getInstance().deviceVersion;
        // 设备已连接且版本号不为空时显示
        if (device != null && !TextUtils.isEmpty(version)) {
            binding.labelText2.setText(getString(R.string.device_version, version));
            binding.labelText2.setVisibility(View.VISIBLE);
        }
        // The observer is registered with this activity as owner.
        viewModel.updateLiveData.e(this, new ActivityObserver(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DisposableHelper.dispose(clickDisposable);
    }

    public ConsumerObserver clickDisposable;


    @Override
    public final void setDownloadTask(ScanResult result) {
        // Stored so onStop can cancel it.
        downloadTask = result;
    }

    public ScanResult downloadTask;

    @Override
    public final void onDownloadProgress(int progress) {
        // downloadDialog is not null-checked here, so it must be set before progress is reported;
        // progress 42 writes "42%" to dialog.e and 42 to dialog.d.
        UpdateDialog dialog = downloadDialog;
        String text = progress + "%";
        dialog.e.setText(text);
        dialog.d.setProgress(progress);
    }

    @Override
    public final void onDownloadComplete(File outputFile) {
        // The dialog is closed through a() before the file is passed to installApk.
        downloadDialog.a();
        AppUtils.installApk(outputFile);
    }

    @Override
    public final void onDownloadFailed(String message) {
        downloadDialog.a();
        AppUtils.showToast(1, message);
    }

    // 下载对话框
    public UpdateDialog downloadDialog;

    @Override
    public final void onStop() {
        super.onStop();
        dismissLoading();
        // The null check covers leaving the screen before any download dialog was created.
        if (downloadDialog != null) {
            downloadDialog.a();
        }

        // Calls cancel on any task set through setDownloadTask whenever the activity stops.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }
}
