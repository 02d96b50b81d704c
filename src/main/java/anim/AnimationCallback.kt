/*
 * Listens to an animator; only kind 0 acts when the animation ends, by logging it, and every other
 * kind does nothing.
 */
package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log

/** Listener of an animation, its role set by kind; kind 0 (the countdown's play) logs the end. */
class AnimationCallback(target: Any?, @JvmField val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (kind == 0) Log.i("TMe", "--==--- timer anim end")
    }
}
