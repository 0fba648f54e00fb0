package anim;

import android.animation.ValueAnimator;

import com.mz.ssreader.widgets.QMUILoadingView;

/**
 * Animation step listener. kind 5: the loading wheel (QMUILoadingView) takes the animated value
 * (0..11) as the spoke to start from and redraws.
 */
public final class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public LoadingUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            default:
                QMUILoadingView loadingView = (QMUILoadingView) this.target;
                loadingView.index = (Integer) valueAnimator.getAnimatedValue();
                loadingView.invalidate();
                return;
        }
    }
}
