/*
 * Static routines that locate and adjust peak positions in sampled integer and float series, where
 * each position is an index into the list. Slopes are measured as angles in degrees: backwardAngle
 * and forwardAngle compare the sample range steps away with a horizontal line through the peak.
 * adjustPeaks uses those angles and findClosestIndex to move each peak toward the middle of its
 * local shape. updatePeaks reconciles existing peaks with a list of PeakCandidate entries, using
 * the same angles and a depth measured 35 samples to each side. Every method reads list entries by
 * relative offsets, so peaks near either end of the list can throw IndexOutOfBoundsException.
 */
package app.signal.peak;

import app.curve.CurveComparator;

import java.util.ArrayList;
import java.util.Collections;

public abstract class PeakDetector {
    public static final int[] firstWindow = {450, 1150};
    public static final int[] secondWindow = {350, 1250};
    public static final int[] thirdWindow = {300, 1250};
    public static final int[] fourthWindow = {240, 1310};
    public static final int[] fifthWindow = {240, 1320};
    public static final int[] sixthWindow = {220, 500};
    public static final int[] seventhWindow = {500, 1150};
    public static final int[] eighthWindow = {1150, 1320};
    public static final int[][] shortPeakTable = {
            {580, 410, 410, 50},
            {450, 320, 340, 50},
            {380, 240, 270, 50},
            {280, 235, 250, 50},
            {290, 170, 195, 50}
    };
    public static final int[][] longPeakTable = {
            {970, 410, 410, 50},
            {1110, 320, 340, 50},
            {1160, 240, 270, 50},
            {1250, 235, 250, 50},
            {1235, 175, 190, 50}
    };

    /**
     * Scans the indices from startIndex up to endIndex (exclusive), measures how far each sample
     * lies from the chord between the two given points, orders the results with
     * CurveComparator(6), and returns the index of the first entry. An empty range returns 0.
     */
    public static int findClosestIndex(int startIndex, int startValue, int endIndex, int endValue, ArrayList<Integer> dataset) {
        ArrayList<PeakPoint> peakPoints = new ArrayList<PeakPoint>();

        // Distance of each point to the segment from (startIndex, startValue) to (endIndex, endValue)
        for (int i = startIndex; i < endIndex; ++i) {
            float x = (float) i;
            float y = (float) dataset.get(i);
            float startX = (float) startIndex;
            float startY = (float) startValue;
            float endX = (float) endIndex;
            float endY = (float) endValue;
            float segmentX = endX - startX;
            float offsetX = x - startX;
            float segmentY = endY - startY;
            float offsetY = y - startY;
            float dot = segmentX * offsetX + segmentY * offsetY;
            float distance = 0.0F;
            boolean outside = false;
            // The projection falls before the start of the chord, so the distance to the start
            // point is used instead.
            if (dot <= 0.0F) {
                distance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                outside = true;
            }

            float lengthSq = segmentX * segmentX + segmentY * segmentY;
            // The projection falls past the end of the chord, so the distance to the end point is
            // used.
            if (dot >= lengthSq) {
                distance = (float) Math.sqrt((x - endX) * (x - endX) + (y - endY) * (y - endY));
                outside = true;
            }

            // Example: start (0,0), end (10,0), point (5,3) gives dot 50 and lengthSq 100, so t is
            // 0.5. The foot of the perpendicular is (5,0), which gives a distance of 3.
            if (!outside) {
                float t = dot / lengthSq;
                float perpX = x - (startX + segmentX * t);
                float perpY = startY + segmentY * t - y;
                distance = (float) Math.sqrt(perpX * perpX + perpY * perpY);
            }

            peakPoints.add(new PeakPoint(i, distance));
        }

        ArrayList<PeakPoint> sorted = new ArrayList<PeakPoint>(peakPoints);
        Collections.sort(sorted, new CurveComparator(6));
        // The original peakPoints list is left in scan order, and only the sorted copy is ordered.
        return sorted.size() > 0 ? sorted.get(0).index : 0;
    }

    /**
     * Returns the absolute index of the smallest value in dataset[start, end), or 0 when the slice
     * has 10 or fewer values or the minimum lies within 5 places of either edge. Ties take the
     * first occurrence.
     */
    public static int findLocalMinOffset(ArrayList<Float> dataset, int start, int end) {
        ArrayList<Float> dataset1 = new ArrayList<Float>();

        for (int i = start; i < end; ++i) {
            dataset1.add(dataset.get(i));
        }

        int minIndex = 0;
        if (dataset1.size() > 10) {
            Float number = Collections.min(dataset1);
            int index = dataset1.indexOf(number);
            // Example: a 20-value slice starting at 100 with its minimum at slice position 8
            // returns 108. A minimum at position 2 returns 0.
            if (index >= 5 && index <= dataset1.size() - 5) {
                minIndex = index;
            } else {
                minIndex = 0;
            }

            // An accepted position is at least 5, so 0 only ever means that no minimum was found.
            if (minIndex != 0) {
                minIndex += start;
            }
        }

        return minIndex;
    }

    /**
     * Peaks from 200 to 1200 are returned unchanged. Outside that band, the value 25 samples away
     * on each side decides whether a peak is moved, so peakIndex must be at least 25 and at most
     * size-26.
     */
    public static int refinePeak(int peakIndex, ArrayList<Float> dataset) {
        int result = peakIndex;
        if (peakIndex >= 200 && peakIndex <= 1200) {
            return peakIndex;
        } else if (!(dataset.get(peakIndex - 25) < dataset.get(peakIndex) || dataset.get(peakIndex + 25) < dataset.get(peakIndex))) {
            return peakIndex;
        } else {
            if (peakIndex < 200) {
                // Peaks below 200 are tested forward at offsets +10, +20, +30 and +40. The first
                // index whose value 15 samples later is higher, and 15 samples earlier is not more
                // than 5 below, becomes the result.
                for (int i = peakIndex + 10; i < peakIndex + 50; i += 10) {
                    if (dataset.get(i - 15) + (float) 5 > dataset.get(i) && dataset.get(i + 15) > dataset.get(i)) {
                        result = i;
                        break;
                    }
                }
            } else {
                if (peakIndex <= 1200)
                    return result;

                // Peaks above 1200 are tested backward at -10 to -40, with the 5-sample allowance
                // on the later side. If no offset passes, the original index is returned.
                for (int i = peakIndex - 10; i > peakIndex - 50; i -= 10) {
                    if (dataset.get(i - 15) > dataset.get(i) && dataset.get(i + 15) + (float) 5 > dataset.get(i)) {
                        result = i;
                        break;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Works in place: each PeakPoint in the array is changed through setIndex, and the range-20
     * angles need 20 samples on both sides of every peak.
     */
    public static void adjustPeaks(PeakPoint[] peaks, ArrayList<Integer> dataset) {
        for (int i = 0; i < peaks.length; ++i) {
            PeakPoint peak = peaks[i];
            int backwardAngle = backwardAngle(dataset, peak.getIndex(), 20);
            int forwardAngle = forwardAngle(dataset, peak.getIndex(), 20);
            int temp;
            int newIndex;
            int endIndex;
            int peakIndex;
            int subIndex;
            // Because the backward angle is negative when the earlier sample is lower, a clear
            // excess here means the earlier side is higher and steeper than the later side.
            if (backwardAngle > forwardAngle && Math.abs(backwardAngle - forwardAngle) > 12) {
                // Finds a turning point within 45 samples after the peak, then looks for another
                // one in the 55 samples before that point.
                newIndex = findClosestIndex(peak.getIndex(), dataset.get(peak.getIndex()), peak.getIndex() + 45, dataset.get(peak.getIndex() + 45), dataset);
                endIndex = newIndex - 55;
                peakIndex = findClosestIndex(endIndex, dataset.get(endIndex), newIndex, dataset.get(newIndex), dataset);
                // A peak lying between the two points, with gaps under 40 and 20, moves to their
                // midpoint. Example: points 290 and 320 around a peak at 300 give 290 + 15 = 305.
                if (peak.getIndex() > peakIndex && peak.getIndex() < newIndex && newIndex - peak.getIndex() < 40 && peak.getIndex() - peakIndex < 20) {
                    subIndex = (newIndex - peakIndex) / 2;
                    temp = peakIndex + subIndex;
                    peak.setIndex(temp);
                    peaks[i] = peak;
                } else if (newIndex > peak.getIndex() && newIndex - peak.getIndex() < 40) {
                    subIndex = newIndex - peak.getIndex();
                    temp = subIndex / 2;
                    temp += peak.getIndex();
                    peak.setIndex(temp);
                    peaks[i] = peak;
                }
            } else if (forwardAngle > backwardAngle && Math.abs(forwardAngle - backwardAngle) > 12) {
                // Mirror case: finds a point within 45 samples before the peak, then another one
                // in the 55 samples after it.
                peakIndex = findClosestIndex(peak.getIndex() - 45, dataset.get(peak.getIndex() - 45), peak.getIndex(), dataset.get(peak.getIndex()), dataset);
                subIndex = peakIndex + 55;
                int endIndex1 = findClosestIndex(peakIndex, dataset.get(peakIndex), subIndex, dataset.get(subIndex), dataset);
                if (peak.getIndex() > peakIndex && peak.getIndex() < endIndex1 && endIndex1 - peak.getIndex() < 20 && peak.getIndex() - peakIndex < 40) {
                    temp = (endIndex1 - peakIndex) / 2;
                    temp += peakIndex;
                    peak.setIndex(temp);
                    peaks[i] = peak;
                } else if (peak.getIndex() > peakIndex && peak.getIndex() - peakIndex < 40) {
                    temp = peak.getIndex() - peakIndex;
                    temp /= 2;
                    peak.setIndex(peak.getIndex() - temp);
                    peaks[i] = peak;
                }
            }
        }
    }

    /**
     * Peaks in peakPoints are changed in place. When the counts differ, a new array is returned
     * instead. Any exception, such as an out-of-range offset, returns whatever array was in use,
     * including changes already made.
     */
    public static PeakPoint[] updatePeaks(ArrayList<Integer> dataset, PeakPoint[] peakPoints, ArrayList<PeakCandidate> candidates) {
        PeakPoint[] resultPoints = peakPoints;
        try {
            // On a count mismatch the candidates replace the peaks entirely: each new point takes
            // the candidate's index and the sample value there.
            if (peakPoints.length != candidates.size()) {
                resultPoints = new PeakPoint[candidates.size()];

                int index;
                for (index = 0; index < resultPoints.length; ++index) {
                    resultPoints[index] = new PeakPoint(candidates.get(index).index, (int) dataset.get(candidates.get(index).index));
                }

                return resultPoints;
            }

            // Reconciliation happens only for 4, 5 or 6 peaks. Other equal counts fall through and
            // are returned unchanged.
            if (peakPoints.length == candidates.size() && (peakPoints.length == 4 || peakPoints.length == 5 || peakPoints.length == 6)) {
                int counter = 0;

                for (PeakCandidate candidate : candidates) {
                    if (candidate.flag == 0) {
                        ++counter;
                    }
                }

                // With two or more candidates flagged 0, every peak simply takes its candidate's
                // index.
                if (counter >= 2) {
                    for (int index = 0; index < peakPoints.length; ++index) {
                        peakPoints[index].setIndex(candidates.get(index).index);
                    }
                    return peakPoints;
                }

                int value;
                int backward;
                int forward;
                // The first candidate's position selects how the first and last peaks are handled.
                if (candidates.get(0).index < 750) {
                    value = peakPoints[0].getIndex();
                    backward = backwardAngle(dataset, value, 30);
                    forward = forwardAngle(dataset, value, 30);
                    // The first peak moves forward to its candidate when the peak is not a clear
                    // low point or the candidate's slope scores fit better, and only if the
                    // candidate lies after it.
                    if ((dataset.get(value - 15) < dataset.get(value) - 5
                            || dataset.get(value + 15) < dataset.get(value) - 5
                            || candidates.get(0).leftScore > backward + 20 && candidates.get(0).rightScore > forward + 20
                            || Math.abs(backward - forward) > 10 && Math.abs(candidates.get(0).leftScore - candidates.get(0).rightScore) < 15)
                            && candidates.get(0).index > value) {
                        peakPoints[0].setIndex(candidates.get(0).index);
                    }

                    // The last peak takes a candidate less than 20 samples earlier without further
                    // tests.
                    if (candidates.get(candidates.size() - 1).index < peakPoints[candidates.size() - 1].getIndex()
                            && Math.abs(candidates.get(candidates.size() - 1).index - peakPoints[candidates.size() - 1].getIndex()) < 20) {
                        peakPoints[candidates.size() - 1].setIndex(candidates.get(candidates.size() - 1).index);
                    } else if (peakPoints.length != 5 && peakPoints.length != 6) {
                        value = peakPoints[candidates.size() - 1].getIndex();
                        // Mean rise of the samples 35 away on both sides, less a margin
                        int leftRise = dataset.get(value - 35) - dataset.get(value);
                        // Depth is the mean rise 35 samples to each side, less 5. Example: values
                        // 120, 100 and 130 give (30 - 5 + 20) / 2 = 22 in integer division. The
                        // candidate wins only if its depth is more than 10 greater.
                        int currentDepth = (dataset.get(value + 35) - dataset.get(value) - 5 + leftRise) / 2;
                        int candidateIndex = candidates.get(candidates.size() - 1).index;
                        int candidateLeftRise = dataset.get(candidateIndex - 35) - dataset.get(candidateIndex);
                        if ((dataset.get(candidateIndex + 35) - dataset.get(candidateIndex) - 5 + candidateLeftRise) / 2 > currentDepth + 10) {
                            peakPoints[candidates.size() - 1].setIndex(candidates.get(candidates.size() - 1).index);
                        }
                    } else {
                        // With 5 or 6 peaks, the last peak uses the same slope test as the first,
                        // but only toward an earlier candidate.
                        value = peakPoints[candidates.size() - 1].getIndex();
                        backward = backwardAngle(dataset, value, 30);
                        forward = forwardAngle(dataset, value, 30);
                        if ((dataset.get(value - 15) < dataset.get(value) - 5
                                || dataset.get(value + 15) < dataset.get(value) - 5
                                || candidates.get(candidates.size() - 1).leftScore > backward + 20
                                && candidates.get(candidates.size() - 1).rightScore > forward + 20
                                || Math.abs(backward - forward) > 10
                                && Math.abs(candidates.get(candidates.size() - 1).leftScore - candidates.get(candidates.size() - 1).rightScore) < 15)
                                && candidates.get(candidates.size() - 1).index < value) {
                            peakPoints[candidates.size() - 1].setIndex(candidates.get(candidates.size() - 1).index);
                        }
                    }
                } else {
                    value = peakPoints[0].getIndex();
                    // The first peak here takes a candidate less than 20 samples earlier directly.
                    // Otherwise it falls back to the depth test for 4 peaks, or to the slope test
                    // toward an earlier candidate for 5 or 6 peaks.
                    if (candidates.get(0).index < peakPoints[0].getIndex() && Math.abs(candidates.get(0).index - peakPoints[0].getIndex()) < 20) {
                        peakPoints[0].setIndex(candidates.get(0).index);
                    } else if (peakPoints.length != 5 && peakPoints.length != 6) {
                        int current = peakPoints[0].getIndex();
                        int leftRise = dataset.get(current - 35) - dataset.get(current);
                        int currentDepth = (dataset.get(current + 35) - dataset.get(current) - 5 + leftRise) / 2;
                        int candidateIndex = candidates.get(0).index;
                        int candidateLeftRise = dataset.get(candidateIndex - 35) - dataset.get(candidateIndex);
                        if ((dataset.get(candidateIndex + 35) - dataset.get(candidateIndex) - 5 + candidateLeftRise) / 2 > currentDepth + 10) {
                            peakPoints[0].setIndex(candidates.get(0).index);
                        }
                    } else {
                        backward = backwardAngle(dataset, value, 30);
                        forward = forwardAngle(dataset, value, 30);
                        if ((dataset.get(value - 15) < dataset.get(value) - 5
                                || dataset.get(value + 15) < dataset.get(value) - 5
                                || candidates.get(0).leftScore > backward + 20 && candidates.get(0).rightScore > forward + 20
                                || Math.abs(backward - forward) > 10 && Math.abs(candidates.get(0).leftScore - candidates.get(0).rightScore) < 15)
                                && candidates.get(0).index < value) {
                            peakPoints[0].setIndex(candidates.get(0).index);
                        }
                    }

                    value = peakPoints[candidates.size() - 1].getIndex();
                    backward = backwardAngle(dataset, value, 30);
                    forward = forwardAngle(dataset, value, 30);
                    // Unlike the other slope tests, this one uses a +5 margin and has no condition
                    // on the candidate's position.
                    if (dataset.get(value - 15) < dataset.get(value) + 5
                            || dataset.get(value + 15) < dataset.get(value) + 5
                            || candidates.get(candidates.size() - 1).leftScore > backward + 20
                            && candidates.get(candidates.size() - 1).rightScore > forward + 20
                            || Math.abs(backward - forward) > 10
                            && Math.abs(candidates.get(candidates.size() - 1).leftScore - candidates.get(candidates.size() - 1).rightScore) < 15) {
                        peakPoints[candidates.size() - 1].setIndex(candidates.get(candidates.size() - 1).index);
                    }
                }

                // Every peak except the first and last is checked against its candidate.
                for (int index = 1; index < candidates.size() - 1; ++index) {
                    value = peakPoints[index].getIndex();
                    backward = backwardAngle(dataset, value, 30);
                    forward = forwardAngle(dataset, value, 30);
                    // A peak that is a clear dip 35 samples each way, and whose candidate has no
                    // better slope scores, is replaced only if the candidate's depth is more than
                    // 10 greater.
                    if (dataset.get(value - 35) >= dataset.get(value) + 5
                            && dataset.get(value + 35) >= dataset.get(value) + 5
                            && (candidates.get(index).leftScore <= backward + 20 || candidates.get(index).rightScore <= forward + 20)
                            && (Math.abs(backward - forward) <= 10 || Math.abs(candidates.get(index).leftScore - candidates.get(index).rightScore) >= 15)) {
                        int leftRise = dataset.get(value - 35) - dataset.get(value);
                        int currentDepth = (dataset.get(value + 35) - dataset.get(value) - 5 + leftRise) / 2;
                        int candidateIndex = candidates.get(index).index;
                        int candidateLeftRise = dataset.get(candidateIndex - 35) - dataset.get(candidateIndex);
                        if ((dataset.get(candidateIndex + 35) - dataset.get(candidateIndex) - 5 + candidateLeftRise) / 2 > currentDepth + 10) {
                            peakPoints[index].setIndex(candidates.get(index).index);
                        }
                    } else {
                        // In any other case the candidate's index is taken outright.
                        peakPoints[index].setIndex(candidates.get(index).index);
                    }
                }

                return peakPoints;
            }

            return peakPoints;
        } catch (Exception e) {
            return resultPoints;
        }
    }

    // Angle in degrees at (xB, yB) between the vectors towards (xA, yA) and (x, y)
    public static int angleBetween(int xA, int yA, int xB, int yB, int x, int y) {
        int ax = xA - xB;
        int bx = x - xB;
        int ay = yA - yB;
        int by = y - yB;
        int lenSqA = Math.abs(ay * ay) + Math.abs(ax * ax);
        int lenSqB = Math.abs(by * by) + Math.abs(bx * bx);
        // All arithmetic before the division is done in int. A zero-length vector makes the
        // quotient NaN, and a NaN result casts to 0.
        return (int) (Math.acos((ay * by + ax * bx) / Math.sqrt(lenSqB * lenSqA)) * 180.0 / Math.PI);
    }

    // Angle in degrees at (x1, y1) between the vectors towards (x2, y2) and (x3, y3)
    public static double angleDegrees(float x1, float y1, float x2, float y2, float x3, float y3) {
        double v1x = x2 - x1;
        double v1y = y2 - y1;
        double v2x = x3 - x1;
        double v2y = y3 - y1;
        double dot = v1x * v2x + v1y * v2y;
        double v1lenSq = v1x * v1x + v1y * v1y;
        double v2lenSq = v2x * v2x + v2y * v2y;

        // If either vector has zero length, the result is NaN.
        double cosAngle = dot / (Math.sqrt(v1lenSq) * Math.sqrt(v2lenSq));

        double angleRad = Math.acos(cosAngle);

        return angleRad * 180.0 / 3.1415926535897;
    }

    /**
     * Example with range 20: values 120 twenty samples earlier and 100 at the index give vectors
     * (-20,20) and (-20,0), so the cosine is 400 / 565.7 ≈ 0.707, which is 45 degrees.
     */
    public static int backwardAngle(ArrayList<Integer> dataset, int index, int range) {
        // These reads check bounds on both sides and throw IndexOutOfBoundsException before any
        // angle is computed, even though only the earlier side is used.
        dataset.get(index - range);
        dataset.get(index + range);
        int angle = angleBetween(index - range, dataset.get(index - range), index, dataset.get(index), index - range, dataset.get(index));
        // The sign shows direction: the angle is negative when the earlier sample is lower than
        // the peak and positive when it is higher.
        if (dataset.get(index - range) < dataset.get(index)) {
            angle *= -1;
        }

        return angle;
    }

    /**
     * Measures the same angle against the sample range steps later. acos gives values from 0 to
     * 180, and the result is never negated, so it is never negative and a level neighbour gives 0.
     */
    public static int forwardAngle(ArrayList<Integer> dataset, int index, int range) {
        dataset.get(index - range);
        dataset.get(index + range);
        return angleBetween(index + range, dataset.get(index + range), index, dataset.get(index), index + range, dataset.get(index));
    }
}
