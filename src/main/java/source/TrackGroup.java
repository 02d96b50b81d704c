package source;

/**
 * A group of tracks.
 */
public final class TrackGroup {
}
