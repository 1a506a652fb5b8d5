/*
 * Orders items by a double value while carrying a start and an end PointSide. compareTo uses only
 * the value, via MathUtil.compare, so keys with equal values compare as equal whatever their
 * sides. createSegment builds a SegmentImpl at position 0.5 carrying the value, and createHandle
 * returns null.
 */
package app.diagram;

import t.util.MathUtil;

final class SortKey implements Comparable {

    final double value;
    private final PointSide end;
    private final PointSide start;

    public int compareTo(Object object) {
        SortKey sortkey = (SortKey)object;
        return MathUtil.compare(value, sortkey.value);
    }

    protected SortKey(double value, PointSide start, PointSide stop) {
        this.value = value;
        this.start = start;
        // The constructor's stop argument becomes the end side, which getEnd returns.
        end = stop;
    }

    public Painter createHandle() {
        return null;
    }

    public ChildSegment createSegment(boolean selected) {
      return new SegmentImpl(this, 0.5, null, selected, value, null);
    }

    static PointSide getStart(SortKey sortKey) {
      return sortKey.start;
    }
    
    static PointSide getEnd(SortKey sortKey) {
      return sortKey.end;
    }
    
}
