/*
 * Holds audio attribute values as plain mutable ints, using the AudioAttributes constants for
 * content type, flags, usage, capture policy and spatialization.
 */
package audio;

/** Audio attributes as values (android.media.AudioAttributes constants). */
public class AudioConfig {
    public int contentType;
    public int flags;
    public int usage;
    public int capturePolicy;
    public int spatialization;

    public AudioConfig(int contentType, int flags, int usage, int capturePolicy, int spatialization) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.capturePolicy = capturePolicy;
        this.spatialization = spatialization;
    }
}
