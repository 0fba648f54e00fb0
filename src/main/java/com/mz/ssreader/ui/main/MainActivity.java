/*
 * Home screen with four image buttons that also handles an offered app update and its download.
 * Clicks go to MainClickListener instances 0 to 3, and ActivityObserver 2 watches versionLiveData.
 * The DownloadListener callbacks update the UpdateDialog held in progressHolder, then install the
 * downloaded APK or show the error.
 */
package com.mz.ssreader.ui.main;

import com.mz.ssreader.R;
import app.dispatch.DownloadListener;

import app.check.callback.ActivityObserver;

import app.utils.AppUtils;

import mainui.MainClickListener;

import android.os.Bundle;

import app.dispatch.UpdateDialog;

import app.databinding.ImageGridBinding;

import com.mz.ssreader.bean.VersionData;

import java.io.File;

import base.BaseActivity;

import download.ScanResult;

public class MainActivity extends BaseActivity implements DownloadListener {

    public VersionData versionData;
    public UpdateDialog progressHolder;
    public ScanResult downloadTask;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Listener indexes follow this binding order, not the image names: secondImage gets 0 and
        // firstImage gets 1.
        AppUtils.bindThrottledClick(((ImageGridBinding) viewBinding).secondImage, new MainClickListener(this, 0));
        AppUtils.bindThrottledClick(((ImageGridBinding) viewBinding).firstImage, new MainClickListener(this, 1));
        AppUtils.bindThrottledClick(((ImageGridBinding) viewBinding).thirdImage, new MainClickListener(this, 2));
        AppUtils.bindThrottledClick(((ImageGridBinding) viewBinding).fourthImage, new MainClickListener(this, 3));
    }

    @Override
    public final void observeEvents() {
        ((MainViewModel) viewModel).versionLiveData.e(this, new ActivityObserver(this, 2));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The dialog and the download task may both be absent, so each is checked before use; a
        // running download is cancelled when the activity stops.
        UpdateDialog progressHolder = this.progressHolder;
        if (progressHolder != null) {
            progressHolder.a();
        }

        ScanResult downloadTask = this.downloadTask;
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    @Override
    public final Class getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public final void onDownloadComplete(File file) {
        // Unlike in onStop there is no null check, so progressHolder must be set before download
        // callbacks arrive.
        progressHolder.a();
        AppUtils.installApk(file);
    }

    @Override
    public final void onProgress(int percent) {
        UpdateDialog progressHolder = this.progressHolder;
        // For percent 42, the label reads "42%" and the same 42 goes to setProgress.
        String text = percent + "%";
        progressHolder.e.setText(text);
        progressHolder.d.setProgress(percent);
    }

    @Override
    public final void setScanResult(ScanResult scanResult) {
        // Kept so onStop can cancel the task.
        this.downloadTask = scanResult;
    }

    @Override
    public final void onDownloadError(String errorMessage) {
        progressHolder.a();
        // The error text is shown as a toast with type 1.
        AppUtils.showToast(1, errorMessage);
    }
}
