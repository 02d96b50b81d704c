/*
 * Track groups by index. The constructor copies the given array, so later changes to the caller's
 * array are not seen.
 */
package source;

/**
 * An immutable array of track groups.
 */
public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups.clone();
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        return groups[index];
    }
}
