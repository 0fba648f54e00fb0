/*
 * Finds, around a centre index and a list of peak indices in a sampled Float signal, a left and
 * right boundary for each, and turns those regions into areas and relative corrections.
 * Construction runs detectPeaks, which fills boundaries with one start/end pair for the centre and
 * then one pair per peak, and sets meanLevel and Scores from the ten samples just outside each
 * pair. computeCorrections passes a boundary list through computeRanges, integrates each range
 * against a straight baseline, and divides every peak's area by the centre's area, optionally
 * reshaped by an interpolated correction curve. Boundary search uses pointToLineDistance to rank
 * candidate samples against a chord, and findLeftPeak or findRightPeak to rebalance uneven sides.
 */
package app.waveform;

import app.curve.CurveComparator;
import app.signal.peak.PeakDetector;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Analyzes the peaks and scores
 */
public final class PeakAnalyzer {

    /**
     * The boundaries.
     */
    public final ArrayList boundaries = new ArrayList();
    /**
     * The peaks.
     */
    public final List peaks;
    /**
     * The signal.
     */
    public final List signal;
    /**
     * The mode.
     */
    public final int mode;
    /**
     * The center.
     */
    public final int center;
    /**
     * The threshold.
     */
    public final float threshold;
    /**
     * The auxPeaks.
     */
    public final List auxPeaks;
    /**
     * The meanLevel.
     */
    public float meanLevel;
    /**
     * The Scores.
     */
    public ArrayList Scores;

    /**
     * Instantiates a new Peak analyzer.
     *
     * @param mode   the mode
     * @param center the center
     * @param peaks  the peaks
     * @param signal the signal
     */
    public PeakAnalyzer(int mode, int center, ArrayList peaks, ArrayList signal) {
        // This constructor sets threshold to 0 and auxPeaks to null; computeCorrections reads
        // auxPeaks.size() whenever it picks a correction curve.
        this.mode = mode;
        this.center = center;
        this.threshold = 0.0f;
        this.peaks = peaks;
        this.auxPeaks = null;
        this.signal = signal;
        // detectPeaks comes last because it reads signal, center, peaks and mode, so every field
        // it needs must already be assigned.
        this.detectPeaks();
    }

    /**
     * Instantiates a new Peak analyzer.
     *
     * @param mode      the mode
     * @param center    the center
     * @param threshold the threshold
     * @param peaks     the peaks
     * @param auxPeaks  the aux peaks
     * @param signal    the signal
     */
    public PeakAnalyzer(int mode, int center, float threshold, ArrayList peaks, List auxPeaks, ArrayList signal) {
        // Same as the other constructor, except that threshold and auxPeaks are supplied by the
        // caller.
        this.mode = mode;
        this.center = center;
        this.threshold = threshold;
        this.peaks = peaks;
        this.auxPeaks = auxPeaks;
        this.signal = signal;
        this.detectPeaks();
    }

    /**
     * Returns a flat list [start0, end0, start1, end1, ...], with region 0 around center and
     * region i around peak i-1. Each side grows from the region's index for up to 150 samples,
     * over the inverted signal (maxValue minus sample). It stops on a flat stretch, on leaving
     * (start, end), or on reaching that region's forced boundary.
     */
    public static List computeRanges(int start, int end, ArrayList forcedBoundaries, List signal, int center, List peaks1) {

        int activationWindow = 150;

        ArrayList ranges = new ArrayList();

        // Two entries per region are needed, so two peaks need 6. On any other count, the given
        // list object itself is returned untouched.
        if (forcedBoundaries.size() != (peaks1.size() + 1) * 2) {
            ranges = forcedBoundaries;
            return ranges;
        }

        // Collections.max throws on an empty signal. Subtracting each sample from the global
        // maximum makes low samples large, so the sweeps follow dips in the signal.
        float maxValue = (Float) Collections.max(signal);

        for (int i = 0; i < (peaks1.size() + 1); i++) {
            int j;
            int maxJ = 0;

            int center2;

            if (i == 0) {
                center2 = center;
            } else {
                center2 = (Integer) peaks1.get(i - 1);
            }

            int iStart;
            int iEnd;

            ArrayList Area = new ArrayList();

            // Each step reads j-1 to j-4, and j can fall to center2-149, so indices down to
            // center2-153 may be read.
            for (j = center2; j > center2 - activationWindow; j--) {
                float y0 = maxValue - (Float) signal.get(j);
                // y1 to y4 are running sums of five inverted samples. Example: with maxValue 100
                // and samples 95, 96, 94, 97, 98, the inverted values 5, 4, 6, 3, 2 sum to 20,
                // giving avg5 = 4, which is below 10 and stops the sweep.
                float y1 = maxValue - (Float) signal.get(j - 1) + y0;
                float y2 = maxValue - (Float) signal.get(j - 2) + y1;
                float y3 = maxValue - (Float) signal.get(j - 3) + y2;
                float y4 = maxValue - (Float) signal.get(j - 4) + y3;
                float avg5 = y4 / 5;

                Area.add(avg5);

                if (avg5 < 10) {
                    break;
                }

                // The range check comes after the level check, so a sample that is flat and also
                // outside the range stops the sweep for either reason. The left side stops at or
                // before forcedBoundaries[2i].
                if (j <= start || j >= end || j <= (Integer) forcedBoundaries.get(i * 2)) {
                    break;
                }

                // maxJ is the last index that passed both tests. It stays 0 if the very first step
                // breaks, but in that case the early-stop branch below uses j instead.
                maxJ = j;
            }

            // A full window keeps the last accepted point, an early stop keeps the stopping point
            if (j <= center2 - activationWindow) {
                // Example: with center2 = 500, a sweep that never breaks leaves j = 350 and maxJ =
                // 351, so iStart is 351. A break at j = 480 gives iStart = 480.
                iStart = maxJ;
            } else {
                iStart = j;
            }

            ArrayList Area2 = new ArrayList();
            // maxJ is reset so the right sweep cannot reuse the left sweep's index.
            maxJ = 0;
            // This mirrors the left sweep, reading up to j+4, and j can reach center2+149.
            for (j = center2; j < center2 + activationWindow; j++) {
                float y0 = maxValue - (Float) signal.get(j);
                float y1 = maxValue - (Float) signal.get(j + 1) + y0;
                float y2 = maxValue - (Float) signal.get(j + 2) + y1;
                float y3 = maxValue - (Float) signal.get(j + 3) + y2;
                float y4 = maxValue - (Float) signal.get(j + 4) + y3;
                float avg5 = y4 / 5;

                Area2.add(avg5);

                if (avg5 < 10) {
                    break;
                }

                // The right side stops at or beyond forcedBoundaries[2i+1].
                if (j <= start || j >= end || j >= (Integer) forcedBoundaries.get(i * 2 + 1)) {
                    break;
                }

                maxJ = j;
            }

            if (j >= center2 + activationWindow) {
                iEnd = maxJ;
            } else {
                iEnd = j;
            }

            // Pairs are appended in region order, so the centre's range is always at positions 0
            // and 1 of a freshly built list.
            ranges.add(iStart);
            ranges.add(iEnd);

        }

        return ranges;
    }

    /**
     * Compute corrections arraylist.
     *
     * @param filterOption     the filter option; 1 applies the automatic filter
     * @param automaticFilter  the automatic filter
     * @param start            the start
     * @param end              the end
     * @param boundaries       the boundaries
     * @param lowerLimit       the lower limit
     * @param mediumLowerLimit the medium lower limit
     * @param mediumHigh       the medium high
     * @param lowerCurve       the lower curve
     * @param mediumLowerCurve the medium lower curve
     * @param mediumHightCurve the medium hight curve
     * @return the arraylist
     */
    public final ArrayList computeCorrections(int filterOption, int automaticFilter, int start, int end, ArrayList boundaries, int lowerLimit, int mediumLowerLimit, int mediumHigh, List lowerCurve, List mediumLowerCurve, List mediumHightCurve) {

        // For each range pair it sums the baseline-minus-signal differences. Pair 0 (the centre)
        // becomes meanCorrection and the rest become corrections. Their overall mean d picks or
        // blends a correction curve, which then scales each peak's area relative to the centre's.
        List signal = this.signal;

        // Both the boundaries parameter and this.peaks decide the layout. With a mismatched count,
        // the caller's list comes back as the ranges.
        List ranges = computeRanges(start, end, boundaries, signal, center, peaks);

        ArrayList corrections = new ArrayList();

        // Locale.ROOT fixes '.' as the decimal separator so that Float.parseFloat can read the
        // text back. RoundingMode.DOWN truncates toward zero, so 1.23456 becomes 1.234 and -1.2349
        // becomes -1.234.
        DecimalFormat df = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setRoundingMode(RoundingMode.DOWN);
        // The value 0.001 remains only when ranges is empty and no centre area is ever computed.
        float meanCorrection = 0.001f;

        for (int i = 0; i < ranges.size(); i += 2) {

            int iStart = (Integer) ranges.get(i);
            int iEnd = (Integer) ranges.get(i + 1);

            // Degenerate range: mirror it around the peak
            if (iStart == iEnd) {
                // Example for the centre at 500: a pair of 520/520 lies right of the peak, so
                // iStart becomes 500 - 20 = 480, giving [480, 520]. A pair of 480/480 gives iEnd =
                // 500 - 480 + 500 = 520. If a side then leaves [start, end], it is clamped to
                // start or end, or set 10 samples from the peak when the peak itself is outside.
                int peak = 0;
                if (i == 0) {
                    peak = center;
                    if (iStart > peak) {
                        iStart = peak - (iEnd - peak);
                    } else {
                        iEnd = peak - iStart + peak;
                    }
                    if (iStart < start) {
                        if (peak < start) {
                            iStart = peak - 10;
                        } else {
                            iStart = start;}
                    }
                    if (iEnd > end) {
                        if (peak > end) {
                            iEnd = peak + 10;
                        } else {
                            iEnd = end;}
                    }
                } else {
                    // Pair index i maps to peak i/2 - 1, so pair 2 belongs to peaks[0] and pair 4
                    // to peaks[1].
                    int _i = i / 2 - 1;
                    peak = (Integer) peaks.get(_i);
                    if (iStart > peak) { iStart = peak - (iEnd - peak); } else { iEnd = peak - iStart + peak; }
                    if (iStart < start) {
                        if (peak < start) {
                            iStart = peak - 10;
                        } else {
                            iStart = start;}
                    }
                    if (iEnd > end) {
                        if (peak > end) {
                            iEnd = peak + 10;
                        } else {
                            iEnd = end;}
                    }
                }
            }

            float y0 = (Float) signal.get(iStart);
            float y1 = (Float) signal.get(iEnd);

            double x0 = iStart;
            double x1 = iEnd;

            // The baseline is the chord through (iStart, y0) and (iEnd, y1), with b = y0 - a*x0.
            // Example: (10, 5) and (20, 15) give a = 1 and b = -5. When dx is 0 the loop below
            // does not run, so s stays 0.
            double dy = y1 - (double) y0;
            double dx = x1 - x0;
            double a = dy / dx;
            double b = (y0 * dx - dy * x0) / dx;

            ArrayList Area = new ArrayList();
            double s = 0;

            // Samples run from iStart up to but not including iEnd. A difference is positive where
            // the signal lies below the chord. An index error on any sample is swallowed, which
            // drops that sample from the sum.
            while (iStart < iEnd) {
                double xBase = b + a * iStart;

                try {
                    double compare = xBase - (Float) signal.get(iStart);
                    s = s + compare;
                    Area.add(compare);

                } catch (Exception e) {
                }

                iStart += 1;
            }

            // With filterOption 1, Area is ordered from largest to smallest difference and s is
            // replaced by the sum of the largest 40 (cases 1 to 3) or 90 (case 4). Any other
            // automaticFilter, or any other filterOption, keeps the full sum.
            if (filterOption == 1) {//automatic filter
                switch (automaticFilter) {
                    case 1:
                        Collections.sort(Area);
                        Collections.sort(Area);
                        Collections.reverse(Area);

                        s = 0;

                        for (int j = 0; j < Area.size(); j++) {
                            if (j >= 40) {
                                break;
                            }
                            s += (Double) Area.get(j);
                        }

                        break;
                    case 2:
                        Collections.sort(Area);
                        Collections.sort(Area);
                        Collections.reverse(Area);

                        s = 0;

                        for (int j = 0; j < Area.size(); j++) {
                            if (j >= 40) {
                                break;
                            }
                            s += (Double) Area.get(j);
                        }

                        break;

                    case 3:
                        Collections.sort(Area);
                        Collections.sort(Area);
                        Collections.reverse(Area);

                        s = 0;

                        for (int j = 0; j < Area.size(); j++) {

                            if (j >= 40) {
                                break;
                            }
                            s += (Double) Area.get(j);
                        }

                        break;

                    case 4:
                        Collections.sort(Area);
                        Collections.sort(Area);
                        Collections.reverse(Area);

                        s = 0;

                        for (int j = 0; j < Area.size(); j++) {

                            if (j >= 90) {
                                break;
                            }
                            s += (Double) Area.get(j);
                        }

                        break;
                    default:
                        break;
                }
            }

            // Only an exact zero is replaced, so that a zero centre area does not become a zero
            // divisor below. Negative sums pass through unchanged.
            if (s == 0) {
                s = 0.01;
            }

            if (i != 0) {
                corrections.add(Float.parseFloat(df.format(s)));
            } else {
                meanCorrection = Float.parseFloat(df.format(s));
            }
        }

        // d is the mean of the centre area and all peak areas. Example: meanCorrection 2 with
        // corrections [4, 6] gives 12 / 3 = 4.
        float meanCorrectionSum = 0;
        for (Float j : (ArrayList<Float>) corrections) {
            meanCorrectionSum = meanCorrectionSum + j;
        }
        meanCorrectionSum = meanCorrectionSum + meanCorrection;
        float d = meanCorrectionSum / (corrections.size() + 1);

        ArrayList correctionPlot = null;

        // d is banded by the three limits, and a limit of 0 counts as absent. The bands are: at or
        // below lowerLimit, a copy of lowerCurve, falling back to mediumLowerCurve; up to
        // mediumLowerLimit, a blend of those two; up to mediumHigh, a blend of medium-lower and
        // medium-high; above it, a copy of mediumHightCurve. If no condition holds, correctionPlot
        // stays null.
        if (d <= lowerLimit) {

            if (lowerLimit != 0 && lowerCurve != null && lowerCurve.size() > 1) {
                correctionPlot = new ArrayList(lowerCurve);
            } else if (mediumLowerLimit != 0 && mediumLowerCurve != null && mediumLowerCurve.size() > 1) {
                correctionPlot = new ArrayList(mediumLowerCurve);
            }

        } else if (d > lowerLimit && d <= mediumLowerLimit) {

            if (lowerLimit != 0 && mediumLowerLimit != 0 && lowerCurve != null && mediumLowerCurve != null && lowerCurve.size() == mediumLowerCurve.size()) {

                correctionPlot = new ArrayList();
                // Here d is a float, so the division is floating-point. Example: limits 10 and 20
                // with d = 15 give k = 0.5, so points 1.0 and 2.0 blend to 1.5. The result is
                // truncated to three decimals.
                double k = (d - lowerLimit) / (mediumLowerLimit - lowerLimit);

                for (int q = 0; q < mediumLowerCurve.size(); q++) {
                    float y = ((Float) mediumLowerCurve.get(q) - (Float) lowerCurve.get(q)) * (float) k;
                    float y1 = (Float) lowerCurve.get(q) + y;
                    correctionPlot.add(Float.parseFloat(df.format(y1)));
                }

            } else if (mediumLowerLimit != 0 && mediumLowerCurve != null && mediumLowerCurve.size() > 1) {//d > lowerLimit && d <= mediumLowerLimit
                correctionPlot = new ArrayList(mediumLowerCurve);
            }

        } else if (d > mediumLowerLimit && d <= mediumHigh) {

            if (mediumLowerLimit != 0 && mediumHigh != 0 && mediumLowerCurve != null && mediumHightCurve != null && mediumLowerCurve.size() == mediumHightCurve.size()) {

                correctionPlot = new ArrayList();
                // The blend works the same way between mediumLowerCurve and mediumHightCurve,
                // using the mediumLowerLimit to mediumHigh band.
                double k = (d - mediumLowerLimit) / (mediumHigh - mediumLowerLimit);

                for (int q = 0; q < mediumLowerCurve.size(); q++) {
                    float y = ((Float) mediumHightCurve.get(q) - (Float) mediumLowerCurve.get(q)) * (float) k;
                    float y1 = (Float) mediumLowerCurve.get(q) + y;
                    correctionPlot.add(Float.parseFloat(df.format(y1)));
                }
            }

        } else if (d > mediumHigh && mediumHigh != 0 && mediumHightCurve != null && mediumHightCurve.size() > 1) {

            correctionPlot = new ArrayList(mediumHightCurve);

        }

        ArrayList interpreted = new ArrayList();

        // There is one output per peak range. corrections excludes the centre, so index k lines up
        // with peak k.
        for (int k = 0; k < corrections.size(); k++) {

            float preCorrection = 0;

            // With a curve, entry 0 pairs with the centre and entry k+1 with peak k, giving
            // area*plot[k+1] / (plot[0]*meanCorrection). If the curve length differs from
            // auxPeaks.size() + 1, the value stays 0. Without a curve, the value is simply area /
            // meanCorrection; for example, 3 / 1.5 = 2.
            if (correctionPlot != null && correctionPlot.size() > 1) {

                if (this.auxPeaks.size() + 1 == correctionPlot.size()) {
                    float area = (Float) corrections.get(k);

                    float Y0 = (Float) correctionPlot.get(k + 1);
                    float Y1 = (Float) correctionPlot.get(0);

                    preCorrection = area * Y0 / (Y1 * meanCorrection);
                }

            } else {
                preCorrection = (Float) corrections.get(k) / meanCorrection;
            }

            // A negative ratio is replaced by 0.001 times the last character of its decimal text.
            // For example, -0.25 ends in '5' and becomes 0.005, and a trailing '0' gives 0.001. A
            // non-digit last character, as in -Infinity, makes the parse fail and gives 0.001. NaN
            // is not below 0, so it passes through.
            if (preCorrection < 0) {

                try {
                    String t = String.valueOf(preCorrection);
                    t = t.substring(t.length() - 1);

                    if (t.equals("0") || t.equals("")) {
                        preCorrection = 0.001f;
                    } else {
                        int s = Integer.parseInt(t);
                        preCorrection = 0.001f * s;
                    }
                } catch (Exception e) {
                    preCorrection = 0.001f;
                }
            }

            interpreted.add(preCorrection);
        }

        return interpreted;
    }// end of method

    /**
     * Pointg to line distance double.
     *
     * @param pointCoord the point coord
     * @param point1Y    the point 1 y
     * @param point1X    the point 1 x
     * @param point1Y1   the point 1 y 1
     * @param point2X    the point 2 x
     * @param point2Y    the point 2 y
     * @return the double
     */
    public static double pointToLineDistance(double pointCoord, double point1Y, double point1X, double point1Y1, double point2X, double point2Y) {

        // The point P is (pointCoord, point1Y), the chord's other end A is (point1X, point1Y1),
        // and the tested point B is (point2X, point2Y). The side lengths are a = |PA|, b = |PB|
        // and c = |AB|. The result is B's distance to segment PA.
        double a = 0;
        double b = 0;
        double c = 0;
        double p = 0;
        c = Math.sqrt((point1X - point2X) * (point1X - point2X) + (point1Y1 - point2Y) * (point1Y1 - point2Y));
        a = Math.sqrt((pointCoord - point1X) * (pointCoord - point1X) + (point1Y - point1Y1) * (point1Y - point1Y1));
        b = Math.sqrt((pointCoord - point2X) * (pointCoord - point2X) + (point1Y - point2Y) * (point1Y - point2Y));

        // The cases are checked in order. B lying exactly on the segment gives 0. A chord of
        // length zero gives the distance to P. An obtuse angle at P (c² ≥ a² + b²) also gives the
        // distance to P, and an obtuse angle at A gives the distance to A.
        if ((c + b == a)) {
            return 0.0D;
        } else if (a <= 0.000001D) {

            return b;
        } else if (c * c >= a * a + b * b) {
            return b;
        } else if (b * b >= a * a + c * c) {
            return c;
        }

        // Heron's formula gives the triangle's area, and twice the area over base a is B's height
        // above line PA. Example: P = (0, 0), A = (4, 0), B = (2, 3) gives an area of 6 and a
        // result of 2*6/4 = 3.
        p = (a + b + c) / 2;
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        return 2 * s / a;
    }// end of method


    /**
     * Averages the four samples from index-2 to index+1, since the upper bound is exclusive; index
     * 10 averages samples 8, 9, 10 and 11. If any read fails, it returns the single sample at
     * index, and that read can itself throw.
     */
    public static float averageAround(int index, List counts) {

        try {
            float s = 0;
            int count = 0;

            for (int i = index - 2; i < index + 2; i++) {
                s += (Float) counts.get(i);
                count += 1;
            }

            return s / count;

        } catch (Exception e) {
            return (Float) counts.get(index);
        }

    }

    /**
     * Scans leftward from start over five-sample averages (j down to j-4). Until the first rise,
     * the reference level follows the descending average, and each falling step widens the scan by
     * 2, up to 15 times (30 samples). After a rise it keeps the highest average and stops after
     * more than 15 consecutive lower steps.
     */
    public final int findLeftPeak(int start, int end, int range) {

        List signal = this.signal;

        int activationWindow = 15;
        int triggerWindow = 15;

        float maxValue = (Float) signal.get(start);

        int maxJ = start;
        int flag = 0;
        int shift = 0;
        int stepback = 0;

        // The bound is re-evaluated on every step, so a growing shift extends the scan. Example:
        // with range 20 and shift at 15, j can run down to start - 49.
        for (int j = start; j > start - range - shift * 2; j--) {

            float y0 = (Float) signal.get(j);
            float y1 = (Float) signal.get(j - 1);
            float y2 = (Float) signal.get(j - 2);
            float y3 = (Float) signal.get(j - 3);
            float y4 = (Float) signal.get(j - 4);

            float avg5 = (y0 + y1 + y2 + y3 + y4) / 5;

            if (avg5 >= maxValue) {
                maxValue = avg5;
                maxJ = j;
                flag = 1;
                stepback = 0;
            } else {
                if (flag != 0) {
                    stepback += 1;
                } else {
                    if (shift < activationWindow) {
                        shift += 1;
                    }
                    maxValue = avg5;
                    maxJ = j;
                }
            }

            if (stepback > triggerWindow) {
                break;
            }
        }

        // If no index beyond start was kept, the given end is returned. The result is also capped
        // at end, so it never lies closer to start than end does.
        if (maxJ == start) {
            maxJ = end;
        }

        if (maxJ > end) {
            maxJ = end;
        }

        return maxJ;
    }

    /**
     * Mirrors findLeftPeak to the right of start, reading up to j+4. The bound start + range +
     * 2*shift likewise grows while the signal keeps falling.
     */
    public final int findRightPeak(int start, int end, int range) {

        List signal = this.signal;

        int activationWindow = 15;
        int triggerWindow = 15;

        float maxValue = (Float) signal.get(start);

        int maxJ = start;
        int flag = 0;
        int shift = 0;
        int stepback = 0;

        for (int j = start; j < shift * 2 + start + range; j++) {

            float y0 = (Float) signal.get(j);
            float y1 = (Float) signal.get(j + 1);
            float y2 = (Float) signal.get(j + 2);
            float y3 = (Float) signal.get(j + 3);
            float y4 = (Float) signal.get(j + 4);

            float avg5 = (y0 + y1 + y2 + y3 + y4) / 5;

            if (avg5 >= maxValue) {
                maxValue = avg5;
                maxJ = j;
                flag = 1;
                stepback = 0;

            } else {

                if (flag != 0) {
                    stepback += 1;

                } else {
                    if (shift < activationWindow) {
                        shift += 1;
                    }
                    maxValue = avg5;
                    maxJ = j;
                }
            }

            if (stepback > triggerWindow) {
                break;
            }
        }

        // If the scan never moved, end is returned. Any result left of end is raised to end, so
        // the right boundary only moves outward.
        if (maxJ == start) {
            maxJ = end;
        }

        if (maxJ < end) {
            maxJ = end;
        }

        return maxJ;
    }

    /**
     * nakolitel is used as the peak index. Candidates are the window*10 samples ending just before
     * nakolitel - width, skipping indices below 10. Each candidate is measured against the chord
     * from the peak to an anchor d further left.
     */
    public final int findLeftBoundary(int nakolitel, int width, int window) {
        int lower = 5;
        HashMap lines = new HashMap();
        List signal = this.signal;

        // Example: nakolitel 500 and width 40 give t = 460. With window 7, the anchor is d = 375.
        // With window 10 (window*10 > 85), it is 460 - 100 - 42 = 318. Either value is raised to
        // at least 5.
        int t = nakolitel - width;
        int d = t - 85;

        if (window * 10 > 85) {
            d = t - window * 10 - 42;
        }

        if (d < lower) {
            d = lower;
        }

        for (int i = 0; i < window * 10; i++) {
            if (nakolitel - width - (window * 10 - i) < 10) {
                continue;
            }

            float y = (Float) signal.get(nakolitel - width - (window * 10 - i));
            double dist = pointToLineDistance(nakolitel, (Float) signal.get(nakolitel), d, (Float) signal.get(d), nakolitel - width - (window * 10 - i), y);
            // Entries are keyed by sample index, so each candidate appears once.
            lines.put(nakolitel - width - (window * 10 - i), dist);
        }

        List LineList = new LinkedList(lines.entrySet());
        Collections.sort(LineList, new CurveComparator(4));

        // After ordering by CurveComparator(4), f starts as the key of the last entry. The loop
        // walks back through the last 15 entries and takes the first key found that is smaller
        // than f, if any. It assumes at least 15 entries.
        int f = (Integer) ((Map.Entry) LineList.get(LineList.size() - 1)).getKey();
        for (int i = LineList.size() - 1; i >= LineList.size() - 15; i--) {
            if ((Integer) ((Map.Entry) LineList.get(i)).getKey() < f) {
                f = (Integer) ((Map.Entry) LineList.get(i)).getKey();
                break;
            }
        }
        return f;
    }

    /**
     * Candidates are the window*6 samples after nakolitel + width. Any index at or beyond size -
     * 10 is pulled back to size - 11, so such candidates share one key. Each candidate is measured
     * against the chord from the peak to the anchor shift2.
     */
    public final int findRightBoundary(int nakolitel, int width, int window) {

        HashMap lines2 = new HashMap();

        List signal = this.signal;

        int t = nakolitel + width;
        int d = t + window * 6;

        // Example: with t = 540 and window 5, the anchor is 590. With window 10 (60 > 50), it is
        // 540 + 60 + 25 = 625. Both are capped at size - 11.
        int shift2 = t + 50;

        if (window * 6 > 50) {
            shift2 = t + window * 6 + 25;
        }

        if (shift2 >= signal.size() - 10) {
            shift2 = signal.size() - 1 - 10;
        }

        if (d >= signal.size() - 10) {
            d = signal.size() - 1 - 10;
        }

        for (int i = 0; i < window * 6; i++) {

            int index = i + 1;
            int p = nakolitel + width + index;

            if (index + nakolitel + width >= signal.size() - 10) {
                p = signal.size() - 1 - 10;
            }

            float value = (Float) signal.get(p);
            double dist = pointToLineDistance(nakolitel, (Float) signal.get(nakolitel), shift2, (Float) signal.get(shift2), p, value);
            lines2.put(p, dist);
        }

        List LineList = new LinkedList(lines2.entrySet());
        Collections.sort(LineList, new CurveComparator(5));

        // After ordering by CurveComparator(5), f starts as the last entry's key. When there are
        // at least 15 entries, f becomes the largest key among the last 15.
        int f = (Integer) ((Map.Entry) LineList.get(LineList.size() - 1)).getKey();

        if (LineList.size() >= 15) {
            for (int i = LineList.size() - 1; i >= LineList.size() - 15; i--) {
                if ((Integer) ((Map.Entry) LineList.get(i)).getKey() > f) {
                    f = (Integer) ((Map.Entry) LineList.get(i)).getKey();
                }
            }
        }

        return f;
    }


    /**
     * Sets up the centre and then each peak in turn. Each is classed by how far the averages 60
     * samples to each side exceed the average at the index; the class and position choose the
     * search widths. The region is then bounded and rebalanced if its sides differ, and the
     * samples just outside it are averaged.
     */
    public final void detectPeaks() {

        List signal = this.signal;

        float scale = 1;

        int range2;
        int range;
        // Mode 1 searches 40 samples beyond the index for boundaries; every other mode searches
        // 20.
        if (mode == 1) {
            range2 = 40;
            range = 40;
        } else {
            range2 = 20;
            range = 20;
        }

        int activation_progress = 60;

        float meanLevelSum;
        int meanLevelCount;

        if (range != 0) {

            int iStart = center;

            float y0 = (Float) signal.get(iStart);
            // Reads center ± 60, so the centre needs 60 samples of margin on each side, plus two
            // more for the averages.
            float yStart = (Float) signal.get(iStart - activation_progress);
            float y9 = (Float) signal.get(iStart);
            double alpha = PeakDetector.angleDegrees(iStart, y0, iStart - activation_progress, yStart, iStart - activation_progress, y9);
            float yStart2 = (Float) signal.get(iStart + activation_progress);
            float y92 = (Float) signal.get(iStart);
            double alpha2 = PeakDetector.angleDegrees(iStart, y0, iStart + activation_progress, yStart2, iStart + activation_progress, y92);

            float avg2 = averageAround(iStart - activation_progress, signal);
            float avg3 = averageAround(iStart + activation_progress, signal);
            float avg4 = averageAround(iStart, signal);

            float diffLeft = avg2 - avg4;
            float diffRight = avg3 - avg4;

            int leftRange = range;
            int rightRange;
            int activationRangeAntiPeak;

            // The region counts as shallow when the mean side average exceeds the centre average
            // by under 150, or when either side does so by under 130.
            if ((((avg2 + avg3) / 2 - avg4) < 150) || diffLeft < 130 || diffRight < 130) {

                activationRangeAntiPeak = 5;

                // Shallow regions near the start of the signal search only rightward with the full
                // range. Those past index 1200 get a right range of 0, and the left range stays 40
                // or 20.
                if (iStart < 300) {
                    rightRange = leftRange;
                    leftRange = 0;
                } else if (iStart > 1200) {
                    rightRange = 0;
                } else if (Math.abs(avg2 - avg3) > 10 && (alpha < 45 || alpha2 < 45) && Math.abs(alpha - alpha2) < 10) {

                    // For an uneven, shallow-angled region, the side whose average is higher gets
                    // 5 extra samples and the other keeps the base range.
                    if (avg2 > avg3) {
                        rightRange = leftRange;
                        leftRange += 5;
                    } else {
                        rightRange = leftRange + 5;
                    }
                } else {
                    if (alpha > 45 && alpha2 > 45) {
                        leftRange += 5;
                    }
                    rightRange = leftRange;
                }
            } else {
                // Pronounced peak: widen the search depending on its position
                if (iStart < 650) {
                    leftRange += 15;
                    activationRangeAntiPeak = 7;
                } else if (iStart < 950) {
                    leftRange += 20;
                    activationRangeAntiPeak = 10;
                } else if (iStart < 1200) {
                    leftRange += 15;
                    activationRangeAntiPeak = 7;
                } else if (iStart < 1350) {
                    leftRange += 10;
                    activationRangeAntiPeak = 6;
                } else {
                    activationRangeAntiPeak = 5;
                }
                rightRange = leftRange;
            }

            int iStart1 = findLeftBoundary(iStart, leftRange, activationRangeAntiPeak);

            int iEnd2 = findRightBoundary(iStart, rightRange, activationRangeAntiPeak);

            int shortestEven1 = iStart - iStart1;
            int shortestEven2 = iEnd2 - iStart;

            y0 = (Float) signal.get(iStart);
            yStart = (Float) signal.get(iStart1);
            y9 = (Float) signal.get(iStart);
            alpha = PeakDetector.angleDegrees(iStart, y0, iStart1, yStart, iStart1, y9);
            yStart2 = (Float) signal.get(iEnd2);
            y92 = (Float) signal.get(iStart);
            alpha2 = PeakDetector.angleDegrees(iStart, y0, iEnd2, yStart2, iEnd2, y92);

            // If the two sides differ by more than 4 samples, or their angles by more than 20
            // degrees, the shorter side is searched again using the longer side's length. Example:
            // left 30 and right 20 give findRightPeak(center, iEnd2, 30), which can only move
            // iEnd2 outward.
            if (Math.abs(shortestEven1 - shortestEven2) > 4 || Math.abs(alpha - alpha2) > 20) {
                if (shortestEven1 > shortestEven2) {
                    iEnd2 = findRightPeak(iStart, iEnd2, shortestEven1);
                } else {
                    iStart1 = findLeftPeak(iStart, iStart1, shortestEven2);
                }
            }

            Integer e = iStart1;
            Integer c = iEnd2;

            // Clearing means the centre's pair always sits at positions 0 and 1, with peak d's
            // pair at 2d+2 and 2d+3, matching the layout computeRanges expects.
            boundaries.clear();
            boundaries.add(e);
            boundaries.add(c);

            meanLevelSum = 0;
            for (int i = 0; i < 10; i++) {
                // Averages the ten samples iStart1-10 to iStart1-1 together with the ten after
                // iEnd2, clamping those to the last index. iStart1 must therefore be at least 10.
                meanLevelSum = meanLevelSum + (Float) signal.get(iStart1 - (10 - i));
                meanLevelSum = meanLevelSum + (Float) signal.get(iEnd2 + i + 1 >= signal.size() ? signal.size() - 1 : iEnd2 + i + 1);

            }
            meanLevelCount = 10;
        } else {
            meanLevelCount = 5;
            meanLevelSum = 0;
        }

        // The sum is divided by 20 here, and scale is 1.
        meanLevel = (meanLevelSum / (meanLevelCount * 2)) * scale;

        // This local list shadows the field until the final assignment, so the field changes only
        // once every peak has been scored.
        ArrayList Scores = new ArrayList();


        if (range2 != 0) {

            // Each peak repeats the centre's procedure, with the offset fixed at 60 and range2 as
            // the base width. Its pair is appended after the centre's.
            for (int d = 0; d < peaks.size(); d++) {

                int iStart = (Integer) peaks.get(d);

                float y_other0 = (Float) signal.get(iStart);
                float y_other1 = (Float) signal.get(iStart - 60);
                float y_other2 = (Float) signal.get(iStart);
                double alpha_other = PeakDetector.angleDegrees(iStart, y_other0, iStart - 60, y_other1, iStart - 60, y_other2);

                float y_other3 = (Float) signal.get(iStart + 60);
                float y_other4 = (Float) signal.get(iStart);
                double alpha2_other = PeakDetector.angleDegrees(iStart, y_other0, iStart + 60, y_other3, iStart + 60, y_other4);

                float avg2 = averageAround(iStart - 60, signal);
                float avg3 = averageAround(iStart + 60, signal);
                float avg4 = averageAround(iStart, signal);

                float diffLeft_other = avg2 - avg4;
                float diffRight_other = avg3 - avg4;

                int leftRange = range2;
                int rightRange;
                int activationRangeAntiPeak;

                if ((((avg2 + avg3) / 2 - avg4) < 150.0f) || diffLeft_other < 130 || diffRight_other < 130) {

                    activationRangeAntiPeak = 5;

                    if (iStart < 300) {
                        rightRange = leftRange;
                        leftRange = 0;
                    } else if (iStart > 1200) {
                        rightRange = 0;
                    } else if (Math.abs(avg2 - avg3) > 10 && (alpha_other < 45 || alpha2_other < 45) && Math.abs(alpha_other - alpha2_other) < 10) {

                        if (avg2 > avg3) {
                            rightRange = leftRange;
                            leftRange = leftRange + 5;
                        } else {
                            rightRange = leftRange + 5;
                        }
                    } else {
                        if (alpha_other > 45 && alpha2_other > 45) {
                            leftRange = leftRange + 5;
                        }
                        rightRange = leftRange;
                    }
                } else {
                    if (iStart < 650) {
                        leftRange += 15;
                        activationRangeAntiPeak = 7;
                    } else if (iStart < 950) {
                        leftRange += 20;
                        activationRangeAntiPeak = 10;
                    } else if (iStart < 1200) {
                        leftRange += 15;
                        activationRangeAntiPeak = 7;
                    } else if (iStart < 1350) {
                        leftRange += 10;
                        activationRangeAntiPeak = 6;
                    } else {
                        activationRangeAntiPeak = 5;
                    }
                    rightRange = leftRange;
                }

                int iStart1 = findLeftBoundary(iStart, leftRange, activationRangeAntiPeak);
                int iEnd2 = findRightBoundary(iStart, rightRange, activationRangeAntiPeak);

                int shortestEven1 = iStart - iStart1;
                int shortestEven2 = iEnd2 - iStart;

                float y0 = (Float) signal.get(iStart);
                float yStart = (Float) signal.get(iStart1);
                float y9 = (Float) signal.get(iStart);
                double alpha = PeakDetector.angleDegrees(iStart, y0, iStart1, yStart, iStart1, y9);
                float yStart2 = (Float) signal.get(iEnd2);
                float y92 = (Float) signal.get(iStart);
                double alpha2 = PeakDetector.angleDegrees(iStart, y0, iEnd2, yStart2, iEnd2, y92);

                if (Math.abs(shortestEven1 - shortestEven2) > 4 || Math.abs(alpha - alpha2) > 20) {
                    if (shortestEven1 > shortestEven2) {
                        iEnd2 = findRightPeak(iStart, iEnd2, shortestEven1);
                    } else {
                        iStart1 = findLeftPeak(iStart, iStart1, shortestEven2);
                    }
                }
                Integer e = iStart1;
                Integer c = iEnd2;

                boundaries.add(e);
                boundaries.add(c);

                float peakLevelSum = 0;
                for (int i = 0; i < 10; i++) {
                    peakLevelSum = peakLevelSum + (Float) signal.get(iStart1 - (10 - i));
                    peakLevelSum = peakLevelSum + (Float) signal.get(iEnd2 + i + 1 >= signal.size() ? signal.size() - 1 : iEnd2 + i + 1);
                }

                // A peak's score is the mean of the 20 samples just outside its boundaries,
                // computed the same way as meanLevel.
                Scores.add((peakLevelSum / 20) * scale);

            }
        }
        this.Scores = Scores;
    }
}
