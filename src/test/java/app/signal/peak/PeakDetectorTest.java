package app.signal.peak;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** Peak finding on signals the test makes. */
public class PeakDetectorTest {

    private static ArrayList<Integer> dip(int size, int at, int depth) {
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            values.add(1000 - Math.max(0, depth - Math.abs(i - at) * 10));
        }
        return values;
    }

    @Test
    public void closestIndexIsThePointFarthestFromTheChord() {
        ArrayList<Integer> signal = dip(200, 120, 400);
        assertEquals(120, PeakDetector.findClosestIndex(20, signal.get(20), 180, signal.get(180), signal));
        // An empty range gives 0.
        assertEquals(0, PeakDetector.findClosestIndex(50, 0, 50, 0, signal));
    }

    @Test
    public void localMinimumMustLieInsideTheMargins() {
        ArrayList<Float> values = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            values.add((float) Math.abs(i - 22));
        }
        // Minimum at slice position 12 of [10, 40): absolute index 22.
        assertEquals(22, PeakDetector.findLocalMinOffset(values, 10, 40));
        // Minimum at slice position 2 of [20, 40): too near the edge, so 0.
        assertEquals(0, PeakDetector.findLocalMinOffset(values, 20, 40));
        // Ten values or fewer are not searched.
        assertEquals(0, PeakDetector.findLocalMinOffset(values, 15, 25));
    }
}
