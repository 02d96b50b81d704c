/*
 * Tracks are named by int index, and all times are in microseconds.
 */
package extractor;

/** Receives what an extractor finds: the seek map, then each track's sample bytes and timing. */
public interface ExtractorOutput {
    void seekMap(UnseekableSeekMap seekMap);

    void sampleData(int track, byte[] data);

    void sampleMetadata(int track, long timeUs, int flags, int size, int offset);
}
