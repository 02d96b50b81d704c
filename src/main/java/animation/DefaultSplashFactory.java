package animation;

import keyframe.KeyframeEntry;

import java.util.List;

/** The animation of a point over keyframes that control points bend into cubic paths. */
public class DefaultSplashFactory extends KeyframeAnimation {
    public DefaultSplashFactory(List<KeyframeEntry> keyframes) {
        super(keyframes);
    }
}
