package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.dao.SampleQueries;

/**
 * 状态动画监听（SampleQueries 的动画形式，kind 2）：同一个监听挂在每个登记的动画上，
 * 正在运行的动画（insertAdapter）结束时将其清空
 */
public final class StateAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final SampleQueries owner;

    public StateAnimatorListener(int kind, SampleQueries owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only the animator that is still marked as running is cleared; a replaced one is left.
        if (this.owner.insertAdapter == animator) {
            this.owner.insertAdapter = null;
        }
    }
}
