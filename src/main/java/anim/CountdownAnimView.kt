/*
 * Runs a once-a-second countdown on the main thread and then plays frames of a loaded composition.
 * The tick task reads and changes this view through the static accessors, which also reach private
 * members such as the label and the ticker. The composition arrives through onResult, and
 * cancelAnimation stops a play that is running.
 */
package anim

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.dispatch.DispatchTask
import events.EventReporter
import logs.LogHelper
import org.json.JSONArray

/**
 * An animation view with a countdown label. Each second (DispatchTask 19) the count drops by one; at
 * its end the animation plays from startFrame to endFrame and the view's event goes to its listener.
 */
class CountdownAnimView(context: Context) : FrameLayout(context), ResultListener {
    private val timerLabel = TextView(context).also { addView(it) }
    @JvmField
    var countdown = 0

    @JvmField
    var countdownEnd = 0
    /**
     * Null while no animation plays; cancelAnimation resets it, so a second cancel does nothing.
     */
    private var animator: ValueAnimator? = null
    /**
     * Bound to the main looper, so ticks run on the UI thread whatever thread schedules them.
     */
    private val ticker = Handler(Looper.getMainLooper())

    @JvmField
    var frame = 0

    @JvmField
    var startFrame = -1

    @JvmField
    var endFrame = -1

    @JvmField
    var composition: Any? = null

    @JvmField
    var eventName: String? = null

    @JvmField
    var eventData: JSONArray? = null

    @JvmField
    var eventListener: EventReporter? = null

    fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    fun setFrame(f: Int) {
        frame = f
        // invalidate asks for a redraw, so the new frame appears on screen.
        invalidate()
    }

    fun playAnimation(callback: AnimationCallback) {
        // Starts from the current frame, not from startFrame, so frame must already hold the first
        // value. ofInt produces Int values, hence the cast in the update listener.
        animator = ValueAnimator.ofInt(frame, endFrame).apply {
            addUpdateListener { setFrame(it.animatedValue as Int) }
            addListener(callback)
            start()
        }
    }

    // A loaded composition is kept; a failed load is logged.
    override fun onResult(result: Any?) {
        if (result is Throwable) LogHelper.warning("Unable to load composition", result) else composition = result
    }

    companion object {
        @JvmStatic
        fun countdown(v: CountdownAnimView): Int = v.countdown

        @JvmStatic
        fun countdownEnd(v: CountdownAnimView): Int = v.countdownEnd

        @JvmStatic
        fun decrementCountdown(v: CountdownAnimView) {
            v.countdown--
        }

        @JvmStatic
        fun timerLabel(v: CountdownAnimView): TextView = v.timerLabel

        @JvmStatic
        fun scheduleNextTick(v: CountdownAnimView) {
            // Schedules a single tick 1000 ms ahead; each further tick needs another call.
            v.ticker.postDelayed(DispatchTask(v, 19), 1000L)
        }

        @JvmStatic
        fun startFrame(v: CountdownAnimView): Int = v.startFrame

        @JvmStatic
        fun endFrame(v: CountdownAnimView): Int = v.endFrame

        @JvmStatic
        fun eventName(v: CountdownAnimView): String? = v.eventName

        @JvmStatic
        fun eventData(v: CountdownAnimView): JSONArray? = v.eventData

        @JvmStatic
        fun eventListener(v: CountdownAnimView): EventReporter? = v.eventListener
    }
}
