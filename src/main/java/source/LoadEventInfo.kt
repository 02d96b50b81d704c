/*
 * Carries load events from the loading code to listeners. Each load* call becomes one send with an
 * event name, and every registered listener hears it in registration order, on the calling thread.
 */
package source

import upstream.DataSpec
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/** What is known of one load when an event about it is sent. */
class LoadEventInfo @JvmOverloads constructor(@JvmField val dataSpec: DataSpec? = null)

/** Sends load events to its listeners. */
class LoadEventDispatcher {
    /** event is "started", "completed", "canceled" or "error"; error is set only for "error". */
    fun interface Listener {
        fun onLoadEvent(event: String, info: LoadEventInfo, dataType: Int, error: IOException?, wasCanceled: Boolean)
    }

    /**
     * Copy-on-write, so listeners may be added or removed during a dispatch; the running loop
     * keeps iterating the snapshot it started with.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<Listener>()

    fun loadStarted(info: LoadEventInfo, dataType: Int, trackType: Int, format: Any?, selReason: Int, selData: Any?, startUs: Long, endUs: Long) =
        send("started", info, dataType, null, false)

    fun loadCompleted(info: LoadEventInfo, dataType: Int, trackType: Int, format: Any?, selReason: Int, selData: Any?, startUs: Long, endUs: Long) =
        send("completed", info, dataType, null, false)

    /**
     * A cancellation always reports wasCanceled as true and no error.
     */
    fun loadCanceled(info: LoadEventInfo, dataType: Int, trackType: Int, format: Any?, selReason: Int, selData: Any?, startUs: Long, endUs: Long) =
        send("canceled", info, dataType, null, true)

    fun loadError(info: LoadEventInfo, dataType: Int, error: IOException, wasCanceled: Boolean) =
        send("error", info, dataType, error, wasCanceled)

    private fun send(event: String, info: LoadEventInfo, dataType: Int, error: IOException?, wasCanceled: Boolean) {
        // A listener that throws ends the loop, so later listeners miss that event.
        for (listener in listeners) listener.onLoadEvent(event, info, dataType, error, wasCanceled)
    }
}
