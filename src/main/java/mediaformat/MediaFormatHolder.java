package mediaformat;

/**
 * Holds a media format.
 */
public final class MediaFormatHolder {
}
