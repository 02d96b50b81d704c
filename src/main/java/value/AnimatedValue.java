/*
 * A keyframed value: buildSource makes the animation that plays it, and getKeyframes gives the raw
 * keyframes.
 */
package value;

import animation.KeyframeAnimation;

import java.util.List;

/** An animatable value given by keyframes. */
public interface AnimatedValue {
    /** True when one static keyframe holds the whole value. */
    boolean isSingleItem();

    KeyframeAnimation buildSource();

    List getKeyframes();
}
