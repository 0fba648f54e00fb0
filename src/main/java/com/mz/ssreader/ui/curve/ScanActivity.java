/*
 * Provides a camera scanning screen with a single action image. initViews confirms that a camera
 * exists, or shows a warning dialog and returns. It then requests the camera permission and passes
 * the result and saved state to an observer. The same ScanResultHandler type serves the result
 * launcher, the toolbar menu and the left image click. Lifecycle callbacks are forwarded to the
 * RemoteView while it is set, and pause and resume toggle the viewfinder, the right image and the
 * animator.
 */
package com.mz.ssreader.ui.curve;

import app.curve.BackClickListener;
import app.curve.ScanResultHandler;
import app.curve.DismissListener;
import app.curve.ActivityObserver;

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

import app.ui.handlers.ObserverAdapter;

import alert.BaseDialog;

import java.lang.reflect.Field;

import base.BaseActivity;

import app.permission.PermissionViewModel;

import app.databinding.ScanActivityBinding;

import dialog.AlertDialogBuilder;

import app.utils.AppUtils;

public class ScanActivity extends BaseActivity<ScanActivityBinding, ScanViewModel> {

    public static final int initialFlag = 0;
    /**
     * While null, the lifecycle forwards are skipped. onDestroy clears it again after a successful
     * teardown.
     */
    public RemoteView remoteView;
    public BaseDialog dialog;
    /**
     * It is only touched inside remoteView checks, so it must be set whenever remoteView is.
     */
    public ObjectAnimator animator;

    /**
     * As a field initializer, this registration runs before the activity starts, as the activity
     * result API requires.
     */
    public final ActivityResultLauncher scanLauncher = registerForActivityResult(new T_2(4), new ScanResultHandler(this));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public final Class<ScanViewModel> getViewModelClass() {
        return ScanViewModel.class;
    }

    @Override
    public final void setupWindow() {
        ContextHelper.setStatusBarLight(getWindow(), false);
    }

    @Override
    public final void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        binding.toolbar.setOnMenuItemClickListener(new ScanResultHandler(this));
    }

    @Override
    public final void initViews(Bundle saved) {
        // Without any camera, the early return skips the permission request and the click binding.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.no_camera_error);
            builder.setNegativeButton(R.string.action_ok, null);
            DismissListener dismissListener = new DismissListener(this, 0);
            builder.params.onDismissListener = dismissListener;
            builder.show();
            return;
        }
        PermissionViewModel model = new PermissionViewModel(this, new String[]{Manifest.permission.CAMERA}, R.string.permission_camera);
        model.requestPermissions();
        // The observer receives the permission outcome and the saved Bundle, which is null on a
        // first launch.
        model.observe(this, new ObserverAdapter(1, this, saved));
        // The left image is the only throttled click target here, and onPause also restyles it.
        AppUtils.bindThrottledClick(binding.leftImage, new ScanResultHandler(this));
    }

    @Override
    public final void observeViewModel() {
        super.observeViewModel();
        viewModel.state.e(this, new ActivityObserver(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            try {
                // Destroy runs before the private mRemoteHelper field is nulled by reflection. A
                // failure at any step is swallowed and leaves remoteView as it was.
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
        // The left image gets the close icon and dark selector on every pause, whether or not a
        // scanner view exists.
        binding.leftImage.setImageResource(R.drawable.ic_action_close);
        binding.leftImage.setBackgroundResource(R.drawable.selector_black_action);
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
        // This undoes onPause: the views become visible again and the animator restarts.
        if (remoteView != null) {
            remoteView.onResume();
            binding.viewFinder.setVisibility(View.VISIBLE);
            binding.rightImage.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Start and stop are forwarded only while the scanner view is set, matching the null
        // checks in the other callbacks.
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
