/*
 * Switches on the type fixed at construction so one Runnable class can carry many posted or queued
 * actions, with first and second cast per type. Types 0 and 3 build, attach, start and animate a
 * camera scan view. Types 2 and 4 adjust list bottom margins. Type 5 sets the soft-input mode, and
 * types 6 and 9 run a task and then advance a SerialExecutor. Type 7 schedules a randomly delayed
 * action, type 8 checks database arguments, and the fallback stamps or clears view tags.
 */
package app.ui.handlers;

import compat.FontCallback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.huawei.hms.hmsscankit.RemoteView;
import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.curve.CurveActivity;
import com.mz.ssreader.ui.curve.ScanActivity;
import com.mz.ssreader.ui.records.RecordsActivity;


import executor.DelayedAction;
import executor.SerialExecutor;

import java.util.Random;

import database.DatabaseHolder;

import app.databinding.RecordsBinding;

import tags.TagKeys;

import compat.HandlerCompat;

import checks.AssertUtils;

/**
 * 型 - 事件类型：
 * 0 用于设置ScanDeviceActivity的远程扫码视图
 * 1 用于通知字体回调字体已加载
 * 2 用于调整曲线活动列表的底部边距
 * 3 用于设置扫描活动的远程扫码视图
 * 4 用于调整记录活动列表的底部边距
 * 5 用于设置软键盘模式
 * 6 用于运行任务后调度下一个任务
 * 7 用于延迟执行配置文件写入
 * 8 用于处理数据库操作
 * 9 用于运行命令后调度下一个任务
 * 其他 用于设置或清除视图标记
 */
public final class RunnableDispatcher implements Runnable {
    public final int type;
    /**
     * Primary target, cast per type; for type 9 it is the command rather than the executor.
     */
    public final Object first;
    /**
     * Secondary argument, cast per type: a Bundle, Typeface, Boolean, Integer, Runnable, executor,
     * Context, SQL string or View array.
     */
    public final Object second;

    public RunnableDispatcher(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ScanDeviceActivity scanDeviceActivity = (ScanDeviceActivity) first;
                int width = scanDeviceActivity.binding.frameContainer.getWidth();
                int height = scanDeviceActivity.binding.frameContainer.getHeight();
                int width2 = scanDeviceActivity.binding.rootLayout.getWidth();
                int height2 = scanDeviceActivity.binding.rootLayout.getHeight();
                Rect rect = new Rect();
                // The box is centred in the container and sized like rootLayout. A 1080x1920
                // container and an 800x600 root give left 140, right 940, top 660, bottom 1260.
                rect.left = (width / 2) - (width2 / 2);
                rect.right = (width / 2) + (width2 / 2);
                rect.top = (height / 2) - (height2 / 2);
                rect.bottom = (height / 2) + (height2 / 2);
                scanDeviceActivity.remoteView = new RemoteView.Builder()
                        .setContext(scanDeviceActivity)
                        .setBoundingBox(rect)
                        .setContinuouslyScan(true)
                        .setFormat(8191)
                        .build();
                // onCreate with the saved state comes first; onStart and onResume follow only
                // after the view is added and its callback set.
                scanDeviceActivity.remoteView.onCreate((Bundle) second);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                scanDeviceActivity.binding.frameContainer.addView(scanDeviceActivity.remoteView, params);//添加到容器中
                // ScanResultHandler's onResult passes the first decoded text to viewModel.connect.
                scanDeviceActivity.remoteView.setOnResultCallback(new app.ui.handlers.ScanResultHandler(scanDeviceActivity, 1));//onResultCallback

                // Four evenly spaced alpha keyframes keep full opacity for two thirds of each
                // cycle, then fade in the last third. Over 2500 ms the fade starts near 1667 ms
                // while translationY moves linearly from 0 to the root height.
                PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f, 1.0f, 0.0f);
                PropertyValuesHolder valuesHolder2 = PropertyValuesHolder.ofFloat("translationY", 0, height2);
                scanDeviceActivity.animator = ObjectAnimator.ofPropertyValuesHolder(scanDeviceActivity.binding.rightImage, valuesHolder, valuesHolder2);
                // -1 repeats forever; RESTART jumps back to the top at each cycle.
                scanDeviceActivity.animator.setRepeatCount(-1);
                scanDeviceActivity.animator.setRepeatMode(ObjectAnimator.RESTART);
                scanDeviceActivity.animator.setInterpolator(new LinearInterpolator());
                scanDeviceActivity.animator.setDuration(2500L);

                scanDeviceActivity.remoteView.onStart();
                scanDeviceActivity.remoteView.onResume();
                scanDeviceActivity.binding.viewFinder.setVisibility(View.VISIBLE);
                scanDeviceActivity.binding.rightImage.setVisibility(View.VISIBLE);
                scanDeviceActivity.animator.start();
                return;
            case 1:
                ((FontCallback) first).onFontRetrieved((Typeface) second);
                return;
            case 2:
                CurveActivity curveActivity = (CurveActivity) first;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) curveActivity.binding.itemList.getLayoutParams();
                // True reserves a bottom margin equal to contentLayout's current height; false
                // resets it to 0.
                layoutParams.bottomMargin = ((Boolean) second).booleanValue() ? curveActivity.binding.contentLayout.getHeight() : 0;
                curveActivity.binding.itemList.setLayoutParams(layoutParams);
                return;
            case 3:
                // Same as type 0 but for ScanActivity, with results sent to app.curve.ScanResultHandler.
                ScanActivity activity = (ScanActivity) first;
                int w = activity.binding.frameContainer.getWidth();
                int h = activity.binding.frameContainer.getHeight();
                int w2 = activity.binding.rootLayout.getWidth();
                int h2 = activity.binding.rootLayout.getHeight();
                Rect rect1 = new Rect();
                rect1.left = (w / 2) - (w2 / 2);
                rect1.right = (w / 2) + (w2 / 2);
                rect1.top = (h / 2) - (h2 / 2);
                rect1.bottom = (h / 2) + (h2 / 2);
                activity.remoteView = new RemoteView.Builder()
                        .setContext(activity)
                        .setBoundingBox(rect1)
                        .setContinuouslyScan(true)
                        .setFormat(8191)
                        .build();
                activity.remoteView.onCreate((Bundle) second);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                activity.binding.frameContainer.addView(activity.remoteView, lp);//添加到容器中
                activity.remoteView.setOnResultCallback(new app.curve.ScanResultHandler(activity));//onResultCallback
                PropertyValuesHolder vh = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f, 1.0f, 0.0f);
                PropertyValuesHolder vh1 = PropertyValuesHolder.ofFloat("translationY", 0, h2);
                activity.animator = ObjectAnimator.ofPropertyValuesHolder(activity.binding.rightImage, vh, vh1);
                activity.animator.setRepeatCount(-1);
                activity.animator.setRepeatMode(ObjectAnimator.RESTART);
                activity.animator.setInterpolator(new LinearInterpolator());
                activity.animator.setDuration(2500);
                activity.remoteView.onStart();
                activity.remoteView.onResume();
                activity.binding.viewFinder.setVisibility(View.VISIBLE);
                activity.binding.rightImage.setVisibility(View.VISIBLE);
                activity.animator.start();
                return;
            case 4:
                RecordsActivity listActivity = (RecordsActivity) first;
                ViewGroup.LayoutParams layoutParams2 = ((RecordsBinding) listActivity.binding).recyclerView.getLayoutParams();
                // Only margin-capable layout params are changed; any other kind leaves the list
                // untouched.
                if ((layoutParams2 instanceof ViewGroup.MarginLayoutParams)) {
                    ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin = ((Boolean) second).booleanValue() ? ((RecordsBinding) listActivity.binding).listLayout.getHeight() : 0;
                    ((RecordsBinding) listActivity.binding).recyclerView.setLayoutParams(layoutParams2);
                }
                return;
            case 5:
                // Any exception, including a failed cast or unboxing of the mode, is swallowed, so
                // the call never throws.
                try {
                    Window window = ((Activity) first).getWindow();
                    if (window != null) {
                        window.setSoftInputMode((Integer) second);
                    }
                } catch (Exception e) {
                }
                return;
            case 6:
                Runnable runnable = (Runnable) second;
                SerialExecutor serialExecutor = (SerialExecutor) first;
                // finally runs scheduleNext even if the task throws, so the queue keeps moving
                // while the exception still propagates.
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 7:
                ((ProfileInstallerInitializer) first).getClass();
                // Uses HandlerCompat.createAsync from API 28 and a plain main-looper Handler below
                // that.
                Handler mainHandler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the delay lands between 5000 and 5999 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                mainHandler.postDelayed(new DelayedAction((Context) second, 1), nextInt + 5000);
                return;
            case 8:
                DatabaseHolder property = (DatabaseHolder) first;
                // Both captured values must be non-null before the database field is touched.
                AssertUtils.checkNotNull(property, "this$0");
                AssertUtils.checkNotNull((String) second, "$sql");
                property.database.getClass();
                return;
            case 9:
                Runnable runnable2 = (Runnable) first;
                AssertUtils.checkNotNull(runnable2, "$command");
                SerialExecutor serialExecutor2 = (SerialExecutor) second;
                AssertUtils.checkNotNull(serialExecutor2, "this$0");
                // Same as type 6 with arguments swapped: first is the command, second the
                // executor.
                try {
                    runnable2.run();
                    return;
                } finally {
                    serialExecutor2.scheduleNext();
                }
            default:
                TagKeys tagKeys = (TagKeys) first;
                int i5 = tagKeys.timeKey;
                View[] viewArr = (View[]) second;
                // A key of -1 disables stamping. Each view otherwise gets its own System.nanoTime
                // reading under timeKey.
                if (i5 != -1) {
                    for (View view : viewArr) {
                        view.setTag(i5, System.nanoTime());
                    }
                }
                // Clearing runs after stamping, so when both keys are equal the tag ends as null.
                if (tagKeys.clearKey != -1) {
                    for (View view2 : viewArr) {
                        view2.setTag(tagKeys.clearKey, null);
                    }
                }
        }
    }
}
