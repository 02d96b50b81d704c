/*
 * Pairs the start and end points of one keyframe with two optional control points, which stay
 * mutable after construction.
 */
package keyframe;

import android.graphics.PointF;

/**
 * One keyframe of a point value. The optional control points (relative to start and end) bend the
 * way from start to end into a cubic curve.
 */
public class KeyframeEntry {
    public final PointF startValue;
    public final PointF endValue;
    public PointF controlOut;
    public PointF controlIn;

    public KeyframeEntry(PointF startValue, PointF endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /** A keyframe whose value never changes. */
    public boolean isStatic() {
        // PointF.equals(x, y) compares the start with the end's coordinates. Setting either
        // control point makes the keyframe count as animated even when start equals end.
        return startValue.equals(endValue.x, endValue.y) && controlOut == null && controlIn == null;
    }
}
