/*
 * Trim-path values read through FloatValue, plus a hidden flag; all fields are public and mutable.
 */
package content;

/**
 * A trim-path element: start and end in percent, offset in degrees, each an animated value.
 */
public final class TrimPathContent {
    public boolean hidden;
    public FloatValue start;
    public FloatValue end;
    public FloatValue offset;

    public interface FloatValue {
        float getFloatValue();
    }
}
