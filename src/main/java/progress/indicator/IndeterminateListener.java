package progress.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listeners of the linear indeterminate animators.
 * kind 0 (looping animator): each repeat moves on to the next indicator color and marks the
 * segment colors for refresh.
 * kind 1 (finishing animator): at its end the looping animator is cancelled and the complete
 * callback, if any, is told with the drawable.
 */
public final class IndeterminateListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateDelegate delegate;
    public final int kind;

    public IndeterminateListener(LinearIndeterminateDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        if (this.kind == 0) {
            LinearIndeterminateDelegate d = this.delegate;
            d.segmentIndex = (d.segmentIndex + 1) % d.specs.indicatorColors.length;
            d.pendingAnimationReset = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.kind == 1) {
            LinearIndeterminateDelegate d = this.delegate;
            d.cancelAnimator();
            CompleteCallback callback = d.endCallback;
            if (callback != null) {
                callback.onAnimationEnd(d.drawable);
            }
        }
    }
}
