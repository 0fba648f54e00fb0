/*
 * Mutable point on a sample series: an index plus either a sample value or a distance, depending
 * on the constructor used; PeakDetector sorts, moves and returns these.
 */
package app.signal.peak;

public final class PeakPoint {
    public int index;
    public int data;
    public float distance;
    public int pairCount;

    /**
     * Used by findClosestIndex to pair an index with its distance.
     */
    public PeakPoint(int idx, float dist){
        index = idx;
        distance = dist;
    }
    public PeakPoint(int index, int data){
        this.index = index;
        this.data = data;
    }
    public PeakPoint(){
    }
    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
    @Override
    public final String toString() {
        return "PPoint{" +
                "index=" + index +
                ", data=" + data +
                ", recrese=" + pairCount +
                ", distance=" + distance +
                '}';
    }
}
