/*
 * dispatch posts to a handler bound to the main looper, so the listener call runs on the main
 * thread whichever thread dispatches. fillEvent only stores the given events array on the message.
 */
package lottiead

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import event.EventMessage
import org.json.JSONArray

/** An ad view playing a Lottie animation; its events go to the listener on the main thread. */
class LottieEventView(context: Context) : View(context) {
    fun interface Listener {
        fun onLottieEvent(message: EventMessage, view: View)
    }

    @JvmField
    var lottieUrl: String? = null

    @JvmField
    var listener: Listener? = null

    @JvmField
    val eventHandler = EventHandler(this)

    fun fillEvent(message: EventMessage, events: JSONArray) {
        message.events = events
    }

    class EventHandler(private val owner: LottieEventView) : Handler(Looper.getMainLooper()) {
        fun dispatch(message: EventMessage, source: View, target: View) {
            // The listener is read when the posted block runs, so the one set at that moment is
            // called; when none is set, the event is dropped.
            post { owner.listener?.onLottieEvent(message, target) }
        }
    }
}
