// Stand-in for android StateListAnimator's Tuple as Material copies it: the animator to run for a set of view states.
package animation;

import android.animation.ValueAnimator;

public class AnimatorTuple {
    public final int[] specs;
    public final ValueAnimator animator;

    public AnimatorTuple(int[] specs, ValueAnimator animator) {
        this.specs = specs;
        this.animator = animator;
    }
}
