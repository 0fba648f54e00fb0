/*
 * Shows the details of one test result, chosen by the long extra "extra_r_id", and sets up scale
 * transitions on the window for leaving and returning to the screen. createViewModel builds
 * TestDetailViewModel through a factory that carries that id, and observeViewModel passes
 * primaryDetail and secondaryDetail to TestDetailObserver instances. Export uses the same
 * version-dependent storage checks as the records screen and then calls exportResult.
 */
package com.mz.ssreader.ui.records;

import records.ui.TestDetailObserver;
import records.ui.TestDetailViewModelFactory;
import records.ui.TestDetailActionHandler;

import app.permission.PermissionViewModel;

import app.databinding.TestDetailBinding;

import app.utils.AppUtils;

import transition.ScaleTransition;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.transition.Transition;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import java.text.DecimalFormat;

import base.BaseActivity;

import config.DebugConfig;

public class TestDetailActivity extends BaseActivity {

    public boolean exportMode = false;
    public static final int defaultTab;
    public PermissionViewModel permissionRequest;
    /**
     * Five drawables indexed 0 to 4; any index used with this array must stay in that range.
     */
    public final int[] iconIds = new int[]{ R.drawable.priority_dominant,
            R.drawable.priority_low, R.drawable.priority_medium,
            R.drawable.priority_high, R.drawable.priority_top
    };
    /**
     * Always gives three decimal places and at least one integer digit: 0.5 becomes 0.500, and
     * 12.34567 rounds to 12.346.
     */
    public final DecimalFormat scoreFormat = new DecimalFormat("#0.000");

    static {
        defaultTab = 0;
    }

    @Override
    public final void onPrepare() {
        // Window features can only be requested before content is added, so this preparation must
        // come before the layout is set.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(AppUtils.getApplication(), R.color.background)));
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // The exit transition scales the list together with the status and navigation bar
        // backgrounds, while the reenter transition targets only the list.
        Transition exitTransition = new ScaleTransition(true);
        exitTransition.addTarget(R.id.recycler_view);
        exitTransition.addTarget(android.R.id.statusBarBackground);
        exitTransition.addTarget(android.R.id.navigationBarBackground);
        getWindow().setExitTransition(exitTransition);
        Transition reenterTransition = new ScaleTransition(false);
        reenterTransition.addTarget(R.id.recycler_view);
        getWindow().setReenterTransition(reenterTransition);
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        ((TestDetailBinding) binding).toolbar.setOnMenuItemClickListener(
                new TestDetailActionHandler(this, 2));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_test_report;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        AppUtils.bindThrottledClick(((TestDetailBinding) binding).leftIcon, new TestDetailActionHandler(
                this, 0));
        ((TestDetailBinding) binding).submitButton.setVisibility(DebugConfig.DEBUG ? View.VISIBLE : View.GONE);
        AppUtils.bindThrottledClick(((TestDetailBinding) binding).submitButton, new TestDetailActionHandler(
                this, 1));
    }

    @Override
    public final void observeViewModel() {
        ((TestDetailViewModel) viewModel).primaryDetail.observe(this, new TestDetailObserver(
                this, 0));
        ((TestDetailViewModel) viewModel).secondaryDetail.observe(this, new TestDetailObserver(
                this, 1));
    }

    @Override
    public final BaseViewModel createViewModel() {
        // If the extra is missing, -1 is used as the id.
        long rId = getIntent().getLongExtra("extra_r_id", -1L);
        // ViewModelProvider returns the existing instance for this activity when there is one, so
        // the factory and its id are used only when the instance is first created.
        return new ViewModelProvider(this, new TestDetailViewModelFactory(rId)).get(
                TestDetailViewModel.class);
    }

    @Override
    public final Class<? extends BaseViewModel> getViewModelClass() {
        return TestDetailViewModel.class;
    }

    /**
     使用旧版 API，适用于 Android 10 及以下设备。
     使用新版 API，适用于 Android 11 及以上设备。

     @noinspection deprecated
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With exportMode set on Android 11 or later, the result is exported with pdf true
            // without checking all-files access.
            if (exportMode) {
                ((TestDetailViewModel) viewModel).exportResult(true);
                return;
            }
            if (Environment.isExternalStorageManager()) {
                ((TestDetailViewModel) viewModel).exportResult(exportMode);
            } else {
                AppUtils.requestAllFilesAccess(this);
            }
        } else {
            // Below Android 11 both storage permissions are needed before exporting; otherwise a
            // single PermissionViewModel, observed by TestDetailObserver, asks for them on each
            // call.
            if (AppUtils.hasPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            })) {
                ((TestDetailViewModel) viewModel).exportResult(exportMode);
            } else {
                if (permissionRequest == null) {
                    permissionRequest = new PermissionViewModel(
                            this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, R.string.export_records);
                    permissionRequest.observe(this, new TestDetailObserver(
                            this, 2));
                }
                permissionRequest.requestPermissions();
            }
        }
    }
}
