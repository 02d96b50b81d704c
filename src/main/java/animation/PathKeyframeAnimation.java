/*
 * Keyframe point animation whose paths curve between keys; it adds no state beyond the shared
 * keyframe list.
 */
package animation;

import keyframe.KeyframeEntry;

import java.util.List;

/** The animation of a point over keyframes that control points bend into cubic paths. */
public class PathKeyframeAnimation extends KeyframeAnimation {
    public PathKeyframeAnimation(List<KeyframeEntry> keyframes) {
        super(keyframes);
    }
}
