/*
 * Plain mutable carrier with public fields: type starts at 0, the rest null until set.
 */
package event

import org.json.JSONArray
import org.json.JSONObject

/** A view event: its type, the view it came from, its payload and the animation's events. */
class EventMessage {
    @JvmField
    var type = 0

    @JvmField
    var source: Any? = null

    @JvmField
    var data: JSONObject? = null

    @JvmField
    var events: JSONArray? = null
}
