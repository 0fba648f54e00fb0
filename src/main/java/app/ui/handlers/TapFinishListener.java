/*
 * Ends the PhotoActivity with its exit transition when the gesture detector confirms a single tap,
 * and reports the tap as consumed.
 */
package app.ui.handlers;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mz.ssreader.ui.common.PhotoActivity;

/**
 * 此点击监听器监视屏幕上的单点敲击。
 * 检测到单点触摸后，以转场动画结束活动。
 */
public final class TapFinishListener extends GestureDetector.SimpleOnGestureListener {
    public final PhotoActivity activity;

    public TapFinishListener(PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 在确认为单击(而不是双击的第一次点击)后通知。
     * @param e 动作按下的MotionEvent。
     * 如果事件被消耗则返回True，否则返回False。
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        activity.finishAfterTransition();
        return true;
    }
}
