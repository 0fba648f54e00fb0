// Stand-in for androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback as Material's
// indeterminate delegates use it: told when the end animation of an indeterminate drawable has finished.
package progress.indicator;

import android.graphics.drawable.Drawable;

public abstract class CompleteCallback {
    public void onAnimationStart(Drawable drawable) {
    }

    public void onAnimationEnd(Drawable drawable) {
    }
}
