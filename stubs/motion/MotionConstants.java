// Stand-in for Material's motion constants: the default interpolator (FastOutSlowIn, Material's
// AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR) used when a motion theme attribute does not resolve.
package motion;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

public final class MotionConstants {
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    private MotionConstants() {
    }
}
