/*
 * Base of point animations: it holds the keyframe list that subclasses animate, stored as given
 * rather than copied.
 */
package animation;

import keyframe.KeyframeEntry;

import java.util.List;

/** A point value animated over its keyframes. */
public abstract class KeyframeAnimation {
    public final List<KeyframeEntry> keyframes;

    protected KeyframeAnimation(List<KeyframeEntry> keyframes) {
        this.keyframes = keyframes;
    }
}
