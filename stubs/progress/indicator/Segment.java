// Stand-in for Material's DrawingDelegate.ActiveIndicator: one moving segment of an indeterminate progress
// indicator, from startFraction to endFraction of the track, in color.
package progress.indicator;

public class Segment {
    public float startFraction;
    public float endFraction;
    public int color;
}
