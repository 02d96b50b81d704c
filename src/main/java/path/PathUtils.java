package path;

import android.graphics.Path;

/**
 * Trims a path to the part between two fractions of its length, shifted by a third.
 */
public final class PathUtils {
    public static final PathDrawingState sharedState = new PathDrawingState();

    // start and end are fractions of the length; offset shifts both, and the kept part may wrap
    // past the end of the path back to its start. A full range leaves the path as it is.
    public static void applyTrimPath(Path path, float start, float end, float offset) {
        PathDrawingState s = sharedState;
        s.measure.setPath(path, false);
        float length = s.measure.getLength();
        if (length < 1f || Math.abs(end - start - 1f) < 0.01f) {
            return;
        }
        float from = Math.min(start, end) * length + offset * length;
        float to = Math.max(start, end) * length + offset * length;
        float shift = (float) Math.floor(from / length) * length;
        from -= shift;
        to -= shift;
        if (from == to) {
            path.reset();
            return;
        }
        s.segment.reset();
        s.measure.getSegment(from, to, s.segment, true);
        if (to > length) {
            s.wrapped.reset();
            s.measure.getSegment(0f, to - length, s.wrapped, true);
            s.segment.addPath(s.wrapped);
        }
        path.set(s.segment);
    }
}
