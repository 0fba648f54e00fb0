/*
 * Shows one image file full screen. start checks the path and launches this activity with the
 * file's Uri and a scene transition. setupWindow installs scale transitions on the viewport, and
 * initViews loads the Uri into the crop view with rotation, frame, grid and dimming turned off.
 * Touches on the image go through a TouchDispatcher, and gestureDetector, built on
 * gestureListener, exists only after an image Uri was found.
 */
package com.mz.ssreader.ui.common;

import core.ContextHelper;

import transition.ScaleTransition;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.GestureDetector;
import android.view.Window;

import app.databinding.CropBinding;
import app.ui.handlers.TapFinishListener;
import app.ui.handlers.TouchDispatcher;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import java.io.File;

import base.BaseActivity;

public class PhotoActivity extends BaseActivity<CropBinding, BaseViewModel> {

    /**
     * Null until initViews runs with a non-null data Uri, so an intent without data leaves it
     * unset.
     */
    public GestureDetector gestureDetector;

    public final TapFinishListener gestureListener = new TapFinishListener(this);

    public static void start(BaseActivity activity, String file) {
        // An empty or null path, or a path to a file that does not exist, returns without starting
        // anything and without any error to the caller.
        if (TextUtils.isEmpty(file)) return;
        File imageFile = new File(file);
        if (!imageFile.exists()) return;
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.setData(Uri.fromFile(imageFile));
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public final Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public final void setupWindow() {
        ContextHelper.setStatusBarLight(getWindow(), false);
        // Window.requestFeature must be called before content is set on the window, so this method
        // has to run before the layout is attached.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        Transition enter = new ScaleTransition(true);
        enter.addTarget(R.id.viewport);
        getWindow().setEnterTransition(enter);
        Transition exit = new ScaleTransition(false);
        exit.addTarget(R.id.viewport);
        getWindow().setReturnTransition(exit);
        getWindow().setAllowEnterTransitionOverlap(true);
    }

    @Override
    public final void initViews(Bundle savedState) {
        Uri inputUri = getIntent().getData();
        if (inputUri == null) {
            // Without a data Uri only the title is set, and neither the gesture detector nor the
            // touch listener is installed.
            binding.titleView.setText(R.string.crop);
            return;
        }
        try {
            binding.cropView.getCropImageView().setImageUri(inputUri, null);
            binding.cropView.getCropImageView().setRotateEnabled(false);
            binding.cropView.getOverlayView().setShowCropFrame(false);
            binding.cropView.getOverlayView().setShowCropGrid(false);
            binding.cropView.getOverlayView().setDimmedColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // Any exception while loading or configuring the image is shown as the title text, and
            // setup continues with the gesture detector below.
            binding.titleView.setText(e.getMessage());
        }
        gestureDetector = new GestureDetector(this, gestureListener);
        binding.cropView.getCropImageView().setOnTouchListener(new TouchDispatcher(0, this));
    }
}
