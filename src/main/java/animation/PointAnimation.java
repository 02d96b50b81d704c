package animation;

import android.graphics.PointF;

import keyframe.KeyframeEntry;

import java.util.List;

/** Moves straight from each keyframe's start to its end. kind names the value type (1 = point). */
public class PointAnimation extends KeyframeAnimation {
    public final int kind;

    public PointAnimation(int kind, List<KeyframeEntry> keyframes) {
        super(keyframes);
        this.kind = kind;
    }

    @Override
    protected PointF valueAt(KeyframeEntry frame, float t) {
        PointF a = frame.startValue;
        PointF b = frame.endValue;
        return new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }
}
