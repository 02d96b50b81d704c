/*
 * Keyframe point animation along straight segments; all of its state is the keyframe list kept by
 * the base.
 */
package animation;

import keyframe.KeyframeEntry;

import java.util.List;

/** The animation of a point over straight keyframes. kind names the value type (1 = point). */
public class PointAnimation extends KeyframeAnimation {
    public PointAnimation(int kind, List<KeyframeEntry> keyframes) {
        super(keyframes);
    }
}
