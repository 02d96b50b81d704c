package manifest;

/**
 * The URL of a media segment.
 */
public final class SegmentUrl {
}
