/*
 * Runs a camera code-scanning screen. On start it checks for any camera; if none is found it shows
 * a warning dialog and goes no further. Otherwise it requests the camera permission and hands the
 * result, together with the saved state, to an observer. Lifecycle callbacks are forwarded to the
 * scanning RemoteView once it has been set. Pause and resume hide or show the viewfinder and its
 * animator.
 */
package com.mz.ssreader.ui.common;

import app.check.callback.ActivityObserver;

import app.ui.handlers.ClickDispatcher;
import app.ui.handlers.ScanResultHandler;
import app.ui.handlers.DismissHandler;
import app.ui.handlers.ObserverAdapter;

import core.ContextHelper;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.T_2;

import com.huawei.hms.hmsscankit.RemoteView;
import com.mz.ssreader.R;

import alert.BaseDialog;

import java.lang.reflect.Field;

import base.BaseActivity;

import app.permission.PermissionViewModel;

import app.databinding.DeviceScanBinding;

import dialog.AlertDialogBuilder;

import app.utils.AppUtils;

public class ScanDeviceActivity extends BaseActivity<DeviceScanBinding, ScanDeviceViewModel> {
    public static final int initialFlag = 0;

    /**
     * Every lifecycle forward below is skipped while this is null, and onDestroy sets it back to
     * null after tearing it down.
     */
    public RemoteView remoteView;
    public BaseDialog dialog;
    /**
     * Started on resume and cancelled on pause only inside the remoteView check, so it must be
     * non-null whenever remoteView is.
     */
    public ObjectAnimator animator;
    /**
     * Registering in a field initializer happens during construction, before the activity is
     * started, which the activity result API requires.
     */
    public final ActivityResultLauncher scanLauncher = registerForActivityResult(new T_2(4), new ScanResultHandler(this, 0));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_scan_device;
    }

    @Override
    public final Class<ScanDeviceViewModel> getViewModelClass() {
        return ScanDeviceViewModel.class;
    }

    @Override
    public final void setupWindow() {
        ContextHelper.setStatusBarLight(getWindow(), false);
    }

    @Override
    public final void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(0, this));
        binding.toolbar.setOnMenuItemClickListener(new ScanResultHandler(this, 4));
    }

    @Override
    public final void initViews(Bundle saved) {
        // FEATURE_CAMERA_ANY covers front, back and external cameras. Without one, the early
        // return skips the permission request and both click bindings, and the dialog's dismiss
        // handler is the only follow-up.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.no_camera_error);
            builder.setNegativeButton(R.string.action_ok, null);
            DismissHandler dismissHandler = new DismissHandler(this, 0);
            builder.params.onDismissListener = dismissHandler;
            builder.show();
            return;
        }
        // The permission is requested before the observer is attached. The observer also receives
        // the saved Bundle, which is null on a first launch.
        PermissionViewModel model = new PermissionViewModel(this, new String[]{Manifest.permission.CAMERA}, R.string.permission_camera);
        model.requestPermissions();
        model.observe(this, new ObserverAdapter(0, this, saved));
        // The middle and left images are only wired up when a camera exists, each to a
        // ScanResultHandler built with a different selector.
        AppUtils.bindThrottledClick(binding.middleImage, new ScanResultHandler(this, 2));
        AppUtils.bindThrottledClick(binding.leftImage, new ScanResultHandler(this, 3));
    }

    @Override
    public final void observeViewModel() {
        super.observeViewModel();
        viewModel.state.e(this, new ActivityObserver(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The view is destroyed first, then its private mRemoteHelper field is cleared by
        // reflection. Any exception, such as NoSuchFieldException, is swallowed and leaves
        // remoteView non-null.
        if (remoteView != null) {
            try {
                remoteView.onDestroy();
                Field field = RemoteView.class.getDeclaredField("mRemoteHelper");
                field.setAccessible(true);
                field.set(remoteView, null);
                remoteView = null;
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The middle image is reset to the close icon on every pause, even when no scanner view
        // exists.
        binding.middleImage.setImageResource(R.drawable.ic_action_close);
        binding.middleImage.setBackgroundResource(R.drawable.selector_black_action);
        if (remoteView != null) {
            remoteView.onPause();
            binding.viewFinder.setVisibility(View.GONE);
            binding.rightImage.setVisibility(View.GONE);
            animator.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (remoteView != null) {
            // This mirrors onPause, bringing back the viewfinder and the right image and
            // restarting the animator.
            remoteView.onResume();
            binding.viewFinder.setVisibility(View.VISIBLE);
            binding.rightImage.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }
}
