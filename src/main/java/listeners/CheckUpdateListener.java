/*
 * Fades a card's checked icon as a ValueAnimator runs: on each frame the animated Float value,
 * expected in 0..1, becomes the icon's alpha and is stored on the CardViewHelper target.
 */
package listeners;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import material.card.CardViewHelper;

/**
 * Animator update listener. Kind 7 (CardViewHelper.setChecked): fades the card's checked icon with
 * the animated progress (0..1) and records the progress.
 */
public final class CheckUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public CheckUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 7:
            default: {
                CardViewHelper helper = (CardViewHelper) target;
                float progress = (Float) animation.getAnimatedValue();
                Drawable icon = helper.checkedIcon;
                if (icon != null) {
                    // The cast truncates toward zero: progress 0.5 gives 127.5, so alpha 127,
                    // while 1.0 gives the full 255.
                    icon.setAlpha((int) (255.0f * progress));
                }
                // This is stored even when there is no icon, so the helper's progress follows the
                // animation either way.
                helper.checkedProgress = progress;
                return;
            }
        }
    }
}
