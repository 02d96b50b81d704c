package path;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Scratch objects reused by path trimming.
 */
public final class PathDrawingState {
    public final PathMeasure measure = new PathMeasure();
    public final Path segment = new Path();
    public final Path wrapped = new Path();
}
