/*
 * Drives the indeterminate linear progress animation by animating one float, animationFraction,
 * through an indexed property on this delegate. A repeating primary animator loops the fraction
 * from 0 to 1 every 1800 ms, and a one-shot tail animator plays out the rest of the current cycle
 * when an end is requested. startAnimator must run first because it creates both animators, which
 * then live for the life of this delegate. Before each start or restart, resetSegments sets
 * segmentIndex back to 0 and gives every segment the first indicator color.
 */
package progress.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.ArrayList;
import java.util.Iterator;

import properties.IndexedProperty;

public final class LinearIndeterminateDelegate extends IndeterminateDelegate {

    public static final int[] START_OFFSETS = new int[]{533, 567, 850, 750};
    public static final int[] END_OFFSETS = new int[]{1267, 1000, 333, 0};
    /**
     * Both animators write through this property, so they share the single animationFraction value
     * on this delegate.
     */
    public static final IndexedProperty ANIMATION_FRACTION_PROGRESS = new IndexedProperty("animationFraction", 8, Float.class);
    public final LinearProgressIndicatorSpec specs;
    public ObjectAnimator primaryAnimator;
    public ObjectAnimator tailAnimator;
    public final Interpolator[] interpolators;
    public int segmentIndex = 0;
    public boolean pendingAnimationReset;
    public float animationFraction;
    public CompleteCallback endCallback = null;

    public LinearIndeterminateDelegate(Context context, LinearProgressIndicatorSpec linearSpecs) {
        super(2);
        this.specs = linearSpecs;
        // Four interpolators are loaded from animation resources, a head and a tail curve for each
        // of two lines.
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, com.mz.ssreader.R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, com.mz.ssreader.R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, com.mz.ssreader.R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, com.mz.ssreader.R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override
    public void cancelAnimator() {
        Animator animator = this.primaryAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void restartState() {
        resetSegments();
    }

    @Override
    public void setCompleteListener(CompleteCallback callback) {
        this.endCallback = callback;
    }

    @Override
    public void startEndAnimation() {
        // A null tail animator means startAnimator has not run yet, and a running one means an end
        // is already in progress, so a repeated call is ignored.
        if (this.tailAnimator != null && !this.tailAnimator.isRunning()) {
            cancelAnimator();
            // The primary loop is cancelled even when the drawable is hidden; in that case no tail
            // plays.
            if (this.drawable.isVisible()) {
                // Play out the rest of the current cycle from the present fraction.
                tailAnimator.setFloatValues(new float[]{animationFraction, 1.0F});
                // The duration scales with the part of the cycle that is left, so the speed
                // matches the primary loop. For example, at fraction 0.25 this gives 0.75 × 1800 =
                // 1350 ms.
                tailAnimator.setDuration((long) ((1.0F - animationFraction) * 1800.0F));
                this.tailAnimator.start();
            }
        }
    }

    @Override
    public void startAnimator() {
        // Each animator is created only once; later calls reuse the existing instances.
        if (this.primaryAnimator == null) {
            this.primaryAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROGRESS, new float[]{0.0F, 1.0F});
            this.primaryAnimator.setDuration(1800L);
            // A null interpolator makes ValueAnimator use linear timing, so the fraction advances
            // evenly with time.
            primaryAnimator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the loop repeats until it is cancelled.
            this.primaryAnimator.setRepeatCount(-1);
            this.primaryAnimator.addListener(new IndeterminateListener(this, 0));
        }

        if (this.tailAnimator == null) {
            // With a single value, the animator runs from the property's current value to 1.
            // startEndAnimation replaces these values before each start anyway.
            this.tailAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROGRESS, new float[]{1.0F});
            this.tailAnimator.setDuration(1800L);
            tailAnimator.setInterpolator(null);
            this.tailAnimator.addListener(new IndeterminateListener(this, 1));
        }

        // The segments are reset before starting, so each run begins from segment 0 with the first
        // color.
        resetSegments();
        primaryAnimator.start();
    }

    @Override
    public void clearCompleteListener() {
        this.endCallback = null;
    }

    /**
     * The cast assumes the inherited segments collection is an ArrayList.
     */
    public void resetSegments() {
        this.segmentIndex = 0;
        Iterator entries = ((ArrayList) this.segments).iterator();

        while (entries.hasNext()) {
            ((Segment) entries.next()).color = specs.indicatorColors[0];
        }

    }
}
