package codec;

/**
 * Format of a media track.
 */
public final class TrackFormat {
}
