// Stand-in for Material's IndeterminateAnimatorDelegate: owns the moving segments of an indeterminate progress
// drawable and the animators that move them. updateSegments(fraction) places the segments of the linear
// indeterminate cycle (Material's timings) and redraws.
package progress.indicator;

import java.util.ArrayList;
import java.util.List;

public abstract class IndeterminateDelegate {
    /** Durations and delays of the four segment ends in one 1800 ms cycle (Material's linear indeterminate). */
    private static final int[] DURATIONS = {533, 567, 850, 750};
    private static final int[] DELAYS = {1267, 1000, 333, 0};

    public ProgressDrawable drawable;
    public final List<Segment> segments = new ArrayList<>();

    protected IndeterminateDelegate(int segmentCount) {
        for (int i = 0; i < segmentCount; i++) {
            segments.add(new Segment());
        }
    }

    public void registerDrawable(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    public abstract void cancelAnimator();

    public abstract void restartState();

    public abstract void setCompleteListener(CompleteCallback callback);

    public abstract void startEndAnimation();

    public abstract void startAnimator();

    public abstract void clearCompleteListener();

    /** Moves the segments to where they are at fraction (0..1) of the cycle, then redraws. */
    public void updateSegments(float fraction) {
        int playtime = (int) (fraction * 1800f);
        for (int i = 0; i < segments.size() && 2 * i + 1 < DURATIONS.length; i++) {
            Segment segment = segments.get(i);
            segment.startFraction = clamp((playtime - DELAYS[2 * i + 1]) / (float) DURATIONS[2 * i + 1]);
            segment.endFraction = clamp((playtime - DELAYS[2 * i]) / (float) DURATIONS[2 * i]);
        }
        if (drawable != null) drawable.invalidateSelf();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
