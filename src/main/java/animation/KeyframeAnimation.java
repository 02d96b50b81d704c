package animation;

import android.graphics.PointF;

import keyframe.KeyframeEntry;

import java.util.List;

/** A point value animated over its keyframes; progress runs from 0 to 1. */
public abstract class KeyframeAnimation {
    public final List<KeyframeEntry> keyframes;

    protected KeyframeAnimation(List<KeyframeEntry> keyframes) {
        this.keyframes = keyframes;
    }

    /** The value at progress, held at the first and last keyframe outside their range. */
    public PointF getValue(float progress) {
        KeyframeEntry frame = keyframes.get(0);
        for (KeyframeEntry k : keyframes) {
            if (progress >= k.startProgress) {
                frame = k;
            }
        }
        float span = frame.endProgress - frame.startProgress;
        float t = span <= 0 ? 0 : Math.max(0, Math.min(1, (progress - frame.startProgress) / span));
        return valueAt(frame, t);
    }

    protected abstract PointF valueAt(KeyframeEntry frame, float t);
}
