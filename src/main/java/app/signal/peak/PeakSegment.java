/*
 * Mutable start and end pair with a validity flag.
 */
package app.signal.peak;

public final class PeakSegment {
    public int start;
    public int end;
    public boolean valid;
}
