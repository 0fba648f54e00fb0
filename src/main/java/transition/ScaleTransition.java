package transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * Window transition of a list screen or the photo viewer (Material's elevation scale): a view that
 * appears fades in while growing from 85 % to full size, a view that disappears fades out while
 * shrinking to 85 %. growing tells which side of the screen change it is used for (true for the
 * exit/enter side, false for the reenter/return side); both sides animate the same way.
 */
public final class ScaleTransition extends Visibility {
    public static final float DEFAULT_SCALE = 0.85f;
    public final boolean growing;

    public ScaleTransition(boolean growing) {
        this.growing = growing;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return animate(view, DEFAULT_SCALE, 1f, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return animate(view, 1f, DEFAULT_SCALE, 1f, 0f);
    }

    private static Animator animate(View view, float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha));
        // The view is left as it was, so a later screen change starts from a normal view.
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }
        });
        return set;
    }
}
