/*
 * Trims a Path in place. It flattens the path into line segments tagged with fractions of its
 * length, copies the kept range into the shared scratch path, and sets the input from that.
 */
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
        // A range within 0.01 of a full length counts as full: start 0 and end 0.995 leave the
        // path untouched.
        if (Math.abs(end - start - 1f) < 0.01f) {
            return;
        }
        float from = Math.min(start, end) + offset;
        float to = Math.max(start, end) + offset;
        // Subtracting the floor moves from into 0 to 1. For example, start 0.2, end 0.6 and offset
        // 0.7 give from 0.9 and to 1.3, which is kept as 0.9 to 1 and then 0 to 0.3.
        float shift = (float) Math.floor(from);
        from -= shift;
        to -= shift;
        // Points as (fraction of length, x, y) triples, along lines within half a pixel of the path.
        float[] points = path.approximate(0.5f);
        Path out = sharedState.trimmed;
        out.reset();
        addRange(points, out, from, Math.min(to, 1f));
        if (to > 1f) {
            addRange(points, out, 0f, to - 1f);
        }
        path.set(out);
    }

    private static void addRange(float[] p, Path out, float from, float to) {
        boolean drawing = false;
        for (int i = 3; i + 2 < p.length; i += 3) {
            float f0 = p[i - 3], f1 = p[i];
            float lo = Math.max(f0, from), hi = Math.min(f1, to);
            // Equal fractions mark a jump to the next contour.
            if (f1 <= f0 || lo >= hi) {
                // A skipped segment ends the run, so the next kept segment starts with moveTo.
                drawing = false;
                continue;
            }
            if (!drawing) {
                out.moveTo(lerp(p, i, f0, f1, lo, 1), lerp(p, i, f0, f1, lo, 2));
                drawing = true;
            }
            out.lineTo(lerp(p, i, f0, f1, hi, 1), lerp(p, i, f0, f1, hi, 2));
        }
    }

    /**
     * Interpolates x (axis 1) or y (axis 2) linearly between the segment's two points at fraction
     * f; the caller ensures f1 > f0.
     */
    private static float lerp(float[] p, int i, float f0, float f1, float f, int axis) {
        float a = p[i - 3 + axis];
        return a + (p[i + axis] - a) * (f - f0) / (f1 - f0);
    }
}
