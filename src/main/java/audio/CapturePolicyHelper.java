/*
 * Sets the capture policy on a builder; callers must check that the device runs API 29 or later.
 */
package audio;

import android.media.AudioAttributes;

/** API 29+: who may capture the audio. */
public final class CapturePolicyHelper {
    private CapturePolicyHelper() {
    }

    public static void apply(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }
}
