/*
 * Declares the lookups a representation's segment index offers; times are in microseconds,
 * segments are addressed by long numbers, and period duration and current wall-clock time are
 * passed in where an answer can depend on them.
 */
package dash;

import manifest.SegmentUrl;

/**
 * Index of the segments of a DASH representation.
 */
public interface SegmentIndex {
    long getFirstSegmentNum();

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    SegmentUrl getSegmentUrl(long segmentNum);

    boolean isExplicit();
}
