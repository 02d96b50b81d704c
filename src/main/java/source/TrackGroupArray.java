package source;

/**
 * An immutable array of track groups.
 */
public final class TrackGroupArray {
    public final int length;
    private final TrackGroup2[] groups;

    public TrackGroupArray(TrackGroup2... groups) {
        this.groups = groups.clone();
        this.length = groups.length;
    }

    public TrackGroup2 get(int index) {
        return groups[index];
    }
}
