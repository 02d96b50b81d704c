/*
 * Each report is queued then flushed, so events raised offline wait until a later report or flush
 * sees the network back.
 */
package events

import bridge.ChannelBridge
import env.AppEnvironment
import org.json.JSONArray

/** Queues ad animation events and sends them to Dart ("adEvent") while the network is available. */
class EventReporter(private val env: AppEnvironment) {
    private val pending = ArrayList<Map<String, String?>>()

    fun report(name: String?, data: JSONArray?) {
        synchronized(pending) { pending.add(mapOf("name" to name, "data" to data?.toString())) }
        flush()
    }

    fun flush() {
        if (!env.networkAvailable) return
        // Copied and cleared under the lock, then sent outside it, so channel calls never hold the
        // lock and each queued event is taken once.
        val events = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        for (event in events) ChannelBridge.methodChannel().invokeMethod("adEvent", event)
    }

    companion object {
        @JvmStatic
        fun of(env: AppEnvironment): EventReporter = env.reporter
    }
}
