package animation;

import android.graphics.PointF;

import keyframe.KeyframeEntry;

import java.util.List;

/** Moves along each keyframe's cubic path from start to end, bent by its control points. */
public class DefaultSplashFactory extends KeyframeAnimation {
    public DefaultSplashFactory(List<KeyframeEntry> keyframes) {
        super(keyframes);
    }

    @Override
    protected PointF valueAt(KeyframeEntry frame, float t) {
        PointF p0 = frame.startValue;
        PointF p3 = frame.endValue;
        PointF out = frame.controlOut != null ? frame.controlOut : new PointF();
        PointF in = frame.controlIn != null ? frame.controlIn : new PointF();
        float u = 1 - t;
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new PointF(a * p0.x + b * (p0.x + out.x) + c * (p3.x + in.x) + d * p3.x,
                a * p0.y + b * (p0.y + out.y) + c * (p3.y + in.y) + d * p3.y);
    }
}
