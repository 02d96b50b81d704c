/*
 * Carries only a duration in microseconds, with no time-to-position lookup.
 */
package extractor;

/** A seek map of a stream that can only be played from its start. */
public final class UnseekableSeekMap {
    public final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }
}
