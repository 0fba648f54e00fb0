/*
 * Serves three roles that share the window, threshold and data fields, whose meaning depends on
 * the role. e builds an OptionsViewModel from window, threshold and data taken as a String. l,
 * given a view and its insets, takes data as a View and resizes and pads it. selectPeaks takes
 * data as a list of reference indices, window as the span used for a neighbour baseline and
 * threshold as the depth below which a dip is ignored, and returns one PeakPoint per reference
 * index. Because data is cast differently in each role, an instance works only for the role whose
 * type it was given.
 */
package app.check.callback;

import P.I0;
import P.y_2;

import android.view.View;

import androidx.lifecycle.X_2;
import androidx.lifecycle.a0_2;

import app.signal.peak.PeakPoint;
import com.mz.ssreader.ui.check.OptionsViewModel;

import java.util.ArrayList;
import java.util.Collections;

public final class PaddingInsetsFactory implements a0_2, y_2 {
    public int window;
    public int threshold;
    public Object data;

    public PaddingInsetsFactory(int window, int threshold, Object data) {
        this.window = window;
        this.data = data;
        this.threshold = threshold;
    }

    @Override
    public X_2 e(Class cls) {
        // Works only when data holds a String; cls is not consulted.
        return new OptionsViewModel(window, threshold, (String) data);
    }

    // Grows the view by the top system-bar inset and shifts its content down by the same amount.
    @Override
    public I0 l(View v, I0 insets) {
        int vertInsets = insets.a.f(7).b;
        View view = (View) data;
        // A negative window leaves the height alone. For example, window 56 with an inset of 24
        // sets height 80, and threshold 8 sets the top padding to 32.
        if (window >= 0) {
            view.getLayoutParams().height = vertInsets + window;
            // The layout params are set again so the changed height takes effect.
            view.setLayoutParams(view.getLayoutParams());
        }
        view.setPadding(view.getPaddingLeft(), vertInsets + threshold,
                view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    @Override
    public X_2 r(Class cls, l0.c_2 extras) {
        return A3.d_2.a(this, cls, extras);
    }

    // Repeatedly takes the lowest remaining point and assigns it to the nearest reference
    // position in data; references still unmatched at the end are filled from their own index.
    public PeakPoint[] selectPeaks(ArrayList points) {
        // remaining is a working copy of points. Each point examined is overwritten with
        // Integer.MAX_VALUE so that Collections.min passes over it on later rounds, while its
        // indices stay aligned with points.
        ArrayList remaining = new ArrayList();
        for (int k2 = 0; k2 < points.size(); k2++) {
            remaining.add((Integer) points.get(k2));
        }
        ArrayList<Integer> refPeaks = (ArrayList<Integer>) data;
        int refCount = refPeaks.size();
        PeakPoint[] result = new PeakPoint[refCount];
        int count = 0;
        boolean allMatched = true;
        while (allMatched) {
            // Collections.min throws NoSuchElementException on an empty list; indexOf returns the
            // first occurrence, so ties go to the lower index.
            int max = (Integer) Collections.min(remaining);
            int maxIdx = remaining.indexOf(max);
            PeakPoint peak = new PeakPoint(maxIdx, max);
            int half = window / 2;
            // A point whose index plus half the window runs past the end is only marked as
            // visited; with 100 points and window 10, index 96 is skipped because 96 + 5 >= 100.
            if (Math.abs(maxIdx + half) >= remaining.size()) {
                remaining.set(peak.index, Integer.MAX_VALUE);
            } else {
                int left = (Integer) points.get(Math.abs(peak.index - half));
                int right = (Integer) points.get(Math.abs(peak.index + half));
                // mid averages the points half a window on each side. For example, left 500 and
                // right 700 give mid 600, and with threshold 50 a value of 560, only 40 away, is
                // discarded as too shallow.
                int mid = (left + right) / 2;
                if (max <= 214748364 && Math.abs(max - mid) <= threshold) {
                    remaining.set(peak.index, Integer.MAX_VALUE);
                } else {
                    int origIdx = peak.index;
                    // An index that is itself a reference is matched directly; any other index is
                    // moved to a neighbouring reference.
                    if (!refPeaks.contains(origIdx)) {
                        ArrayList sorted = new ArrayList();
                        for (int m2 = 0; m2 < refPeaks.size(); m2++) {
                            Integer ref = refPeaks.get(m2);
                            ref.getClass();
                            sorted.add(ref);
                        }
                        sorted.add(origIdx);
                        Collections.sort(sorted);
                        int size = sorted.size();
                        int pos = sorted.indexOf(origIdx);
                        int anchor;
                        // Inserting origIdx into a sorted copy of the references finds its
                        // neighbours, and at either end the one neighbour there is taken.
                        if (pos <= 0) {
                            anchor = (Integer) sorted.get(1);
                        } else if (pos >= size - 1) {
                            anchor = (Integer) sorted.get(size - 2);
                        } else {
                            int prev = (Integer) sorted.get(pos - 1);
                            int next = (Integer) sorted.get(pos + 1);
                            double dPrev = origIdx - prev;
                            double dNext = next - origIdx;
                            // If both neighbours are over 30 indices away there is no match (-1);
                            // otherwise the closer neighbour wins and a tie goes to the lower one.
                            // With references 40 and 70 and origIdx 52, the distances are 12 and
                            // 18, so the anchor is 40.
                            if (dPrev > 30 && dNext > 30) {
                                anchor = -1;
                            } else if (dPrev == dNext || dPrev < dNext) {
                                anchor = prev;
                            } else {
                                anchor = next;
                            }
                        }
                        origIdx = anchor;
                    }
                    if (origIdx != -1) {
                        int k3 = refPeaks.indexOf(origIdx);
                        // A reference slot keeps its first match, which is its lowest value
                        // because candidates arrive in ascending order; pairCount stores the depth
                        // below mid.
                        if (result[k3] == null) {
                            try {
                                peak.pairCount = Math.abs(peak.data - mid);
                                result[k3] = peak;
                            } catch (Exception ignored) {}
                        }
                        remaining.set(peak.index, Integer.MAX_VALUE);
                    } else {
                        remaining.set(peak.index, Integer.MAX_VALUE);
                    }
                }
            }
            // Rounds continue while fewer than points.size() have run and some slot is still
            // empty; after the last round, the else branch fills any gaps.
            count++;
            if (count < points.size()) {
                allMatched = false;
                for (int k5 = 0; k5 < refCount; k5++) {
                    if (result[k5] == null) {
                        allMatched = true;
                    }
                }
            } else {
                // An empty slot takes the point at the reference index itself, and its pairCount
                // is the distance from a baseline built around the last examined peak, which falls
                // back to the final point when the right side runs off the end.
                for (int k4 = 0; k4 < refCount; k4++) {
                    if (result[k4] == null) {
                        int pairData;
                        if (Math.abs(peak.index + half) < remaining.size()) {
                            int left2 = (Integer) points.get(Math.abs(peak.index - half));
                            int right2 = (Integer) points.get(Math.abs(peak.index + half));
                            pairData = (left2 + right2) / 2;
                        } else {
                            int left2 = (Integer) points.get(Math.abs(peak.index - half));
                            pairData = ((Integer) points.get(remaining.size() - 1) + left2) / 2;
                        }
                        int peakIdx = refPeaks.get(k4);
                        int peakVal = (Integer) points.get(refPeaks.get(k4));
                        int pairVal2 = (Integer) points.get(refPeaks.get(k4));
                        int distance = Math.abs(pairData - pairVal2);
                        PeakPoint filled = new PeakPoint();
                        filled.index = peakIdx;
                        filled.data = peakVal;
                        filled.pairCount = distance;
                        result[k4] = filled;
                    }
                }
                allMatched = false;
            }
        }
        return result;
    }

    public PaddingInsetsFactory() {
        data = new PaddingInsetsFactory[256];
        window = 0;
        threshold = 0;
    }

    public PaddingInsetsFactory(int mode) {}
}
