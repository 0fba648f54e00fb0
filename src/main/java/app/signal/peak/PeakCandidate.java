/*
 * Candidate sample index with flag and scores, read by PeakDetector.updatePeaks.
 */
package app.signal.peak;

public final class PeakCandidate {
    public int index;
    public int slot;
    public int flag;
    public int leftScore;
    public int rightScore;
}
