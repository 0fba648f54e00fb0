package app.waveform;

import java.util.ArrayList;
import java.util.List;

/**
 * Baseline and level helpers of the strip-curve calibration (CalibrationProcessor). Curves are
 * lists of Float samples in which a line (C or T) is a dip; maskStart is the working mask start
 * that planCurve records.
 */
public final class CurveLevels {
    public int maskStart;

    /**
     * The curve with its background taken out: inside each (low, high) range of ranges the chord
     * from curve[low] to curve[high] is subtracted, outside every range the sample counts as
     * background. The result is shifted by 3000 like the first-pass deviation curve, so a flat
     * background reads 3000 and each line a dip below it. Ranges are clipped to start..end and to
     * the curve; positions (the start point and the peaks) are what the ranges were built around
     * and are not read. The result has the curve's size.
     */
    public static ArrayList removeBackground(int start, int end, ArrayList positions, List ranges, ArrayList curve) {
        int size = curve.size();
        float[] background = new float[size];
        boolean[] inRange = new boolean[size];
        for (int i = 0; i < size; i++) {
            background[i] = (Float) curve.get(i);
        }
        for (int r = 0; r + 1 < ranges.size(); r += 2) {
            int low = Math.max(Math.max((Integer) ranges.get(r), start), 0);
            int high = Math.min(Math.min((Integer) ranges.get(r + 1), end), size - 1);
            if (high <= low) {
                continue;
            }
            float yLow = (Float) curve.get(low);
            float yHigh = (Float) curve.get(high);
            for (int i = low; i <= high; i++) {
                float chord = yLow + (yHigh - yLow) * (i - low) / (float) (high - low);
                // Overlapping ranges keep the lower background, so a dip is never cut by a chord
                // drawn through it.
                background[i] = inRange[i] ? Math.min(background[i], chord) : chord;
                inRange[i] = true;
            }
        }
        ArrayList result = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            float delta = inRange[i] ? (Float) curve.get(i) - background[i] : 0f;
            result.add(delta + 3000f);
        }
        return result;
    }

    /**
     * Level of the curve at index: the mean of the samples index-2..index+2 that exist, e.g. the
     * depth reference of the C line at the start point.
     */
    public static float levelAt(int index, ArrayList curve) {
        float sum = 0f;
        int count = 0;
        for (int i = index - 2; i <= index + 2; i++) {
            if (i >= 0 && i < curve.size()) {
                sum += (Float) curve.get(i);
                count++;
            }
        }
        return count == 0 ? 0f : sum / count;
    }

    /** The level (see levelAt) of the curve at each of indices, in the same order. */
    public static ArrayList levelsAt(ArrayList curve, ArrayList indices) {
        ArrayList levels = new ArrayList(indices.size());
        for (Object index : indices) {
            levels.add(levelAt((Integer) index, curve));
        }
        return levels;
    }
}
