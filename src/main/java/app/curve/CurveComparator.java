/*
 * Sorts several kinds of app objects with one raw Comparator whose ordering is fixed at
 * construction by kind. The orderings are product records by tid, file nodes newest first, chart
 * entries, byte arrays, map entries by Double value, peak points by distance or data, peak
 * candidates by slot, and calibration data by TNo as the fallback. Every branch casts both
 * arguments, so passing objects that don't match the kind throws ClassCastException.
 */
package app.curve;

import com.github.mikephil.charting.data.Entry;
import com.mz.ssreader.bean.CaliData;
import app.model.FileNode;
import app.model.ProductRecord;
import app.signal.peak.PeakCandidate;
import app.signal.peak.PeakPoint;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparators used across the app; {@code kind} selects which objects are compared and how.
 */
public final class CurveComparator implements Comparator {

    /**
     * Any value outside 0 to 8 falls through to the CaliData ordering by TNo.
     */
    public final int kind;

    public CurveComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                ProductRecord p1 = (ProductRecord) o1;
                ProductRecord p2 = (ProductRecord) o2;
                return Integer.compare(p1.tid, p2.tid);
            }
            case 1: {
                FileNode first = (FileNode) o1;
                FileNode second = (FileNode) o2;
                // The arguments are swapped, so larger modified values come first and the order is
                // newest first.
                return Long.compare(second.modified, first.modified);
            }
            case 2: {
                Entry e1 = (Entry) o1;
                Entry e2 = (Entry) o2;
                return Float.compare(e1.c, e2.c);
            }
            case 3: {
                byte[] a = (byte[]) o1;
                byte[] b = (byte[]) o2;
                // Length decides first, so a shorter array always sorts before a longer one; equal
                // lengths then compare the first differing signed byte, e.g. {1, 2} against {1, 5}
                // returns 2 - 5 = -3.
                if (a.length != b.length) return a.length - b.length;
                for (int i = 0; i < a.length; i++) {
                    if (a[i] != b[i]) return a[i] - b[i];
                }
                return 0;
            }
            case 4: {
                Map.Entry e1 = (Map.Entry) o1;
                Map.Entry e2 = (Map.Entry) o2;
                // Cases 4 and 5 are identical: ascending by the entry's value, which must be a
                // non-null Double or the cast or unboxing throws.
                return Double.compare((Double) e1.getValue(), (Double) e2.getValue());
            }
            case 5: {
                Map.Entry e1 = (Map.Entry) o1;
                Map.Entry e2 = (Map.Entry) o2;
                return Double.compare((Double) e1.getValue(), (Double) e2.getValue());
            }
            case 6: {
                PeakPoint p1 = (PeakPoint) o1;
                PeakPoint p2 = (PeakPoint) o2;
                // The arguments are reversed, so the largest distance sorts first.
                return Float.compare(p2.distance, p1.distance);
            }
            case 7: {
                PeakPoint p1 = (PeakPoint) o1;
                PeakPoint p2 = (PeakPoint) o2;
                return Integer.compare(p1.data, p2.data);
            }
            case 8: {
                PeakCandidate first = (PeakCandidate) o1;
                PeakCandidate second = (PeakCandidate) o2;
                return Integer.compare(first.slot, second.slot);
            }
            default: {
                CaliData first = (CaliData) o1;
                CaliData second = (CaliData) o2;
                return Integer.compare(first.getTNo(), second.getTNo());
            }
        }
    }
}
