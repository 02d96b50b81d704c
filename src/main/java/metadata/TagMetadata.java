/*
 * Stores the given map itself, not a copy, so the caller's map type decides the iteration order
 * and later changes show through.
 */
package metadata;

import java.util.Map;

/** The text frames of a decoded tag, by frame id, in tag order. */
public final class TagMetadata {
    public final Map<String, String> frames;

    public TagMetadata(Map<String, String> frames) {
        this.frames = frames;
    }
}
