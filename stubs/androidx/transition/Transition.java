// Stand-in for androidx.transition.Transition: a transition whose running animators can be cancelled.
package androidx.transition;

import android.animation.Animator;

import java.util.ArrayList;

public class Transition {
    private final ArrayList<Animator> currentAnimators = new ArrayList<>();
    private long duration = -1;

    public Transition setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    /** Registers an animator started for this transition, so that cancel() can stop it. */
    public void animate(Animator animator) {
        if (animator == null) return;
        if (duration >= 0) animator.setDuration(duration);
        currentAnimators.add(animator);
        animator.start();
    }

    /** Cancels every animator this transition has running, newest first. */
    public void cancel() {
        for (int i = currentAnimators.size() - 1; i >= 0; i--) {
            currentAnimators.get(i).cancel();
        }
        currentAnimators.clear();
    }
}
