/*
 * Sets spatialization behaviour on a builder; callers must check that the device runs API 32 or
 * later.
 */
package audio;

import android.media.AudioAttributes;

/** API 32+: how the audio may be spatialized. */
public final class SpatializationHelper {
    private SpatializationHelper() {
    }

    public static void apply(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
