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
    private val label = TextView(context).also { addView(it) }
    @JvmField
    var count = 0

    @JvmField
    var end = 0
    private var animator: ValueAnimator? = null
    private val ticker = Handler(Looper.getMainLooper())

    @JvmField
    var frame = 0

    @JvmField
    var firstFrame = -1

    @JvmField
    var lastFrame = -1

    @JvmField
    var composition: Any? = null

    @JvmField
    var event: String? = null

    @JvmField
    var data: JSONArray? = null

    @JvmField
    var listener: EventReporter? = null

    fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    fun setFrame(f: Int) {
        frame = f
        invalidate()
    }

    fun playAnimation(callback: AnimationCallback) {
        animator = ValueAnimator.ofInt(frame, lastFrame).apply {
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
        fun countdown(v: CountdownAnimView): Int = v.count

        @JvmStatic
        fun countdownEnd(v: CountdownAnimView): Int = v.end

        @JvmStatic
        fun decrementCountdown(v: CountdownAnimView) {
            v.count--
        }

        @JvmStatic
        fun timerLabel(v: CountdownAnimView): TextView = v.label

        @JvmStatic
        fun scheduleNextTick(v: CountdownAnimView) {
            v.ticker.postDelayed(DispatchTask(v, 19), 1000L)
        }

        @JvmStatic
        fun startFrame(v: CountdownAnimView): Int = v.firstFrame

        @JvmStatic
        fun endFrame(v: CountdownAnimView): Int = v.lastFrame

        @JvmStatic
        fun eventName(v: CountdownAnimView): String? = v.event

        @JvmStatic
        fun eventData(v: CountdownAnimView): JSONArray? = v.data

        @JvmStatic
        fun eventListener(v: CountdownAnimView): EventReporter? = v.listener
    }
}
