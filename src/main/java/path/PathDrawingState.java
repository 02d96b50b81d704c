/*
 * One Path shared through PathUtils.sharedState, reset and refilled on each trim call.
 */
package path;

import android.graphics.Path;

/**
 * Scratch path reused by path trimming.
 */
public final class PathDrawingState {
    public final Path trimmed = new Path();
}
