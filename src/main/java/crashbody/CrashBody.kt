/*
 * Fills a JSON body; JSONObject.put removes the key when given null, so NULL is stored instead.
 */
package crashbody

import org.json.JSONObject

// A crash report body being filled; a null value is kept as JSON null.
class CrashBody(val json: JSONObject = JSONObject()) {
    fun put(key: String, value: Any?) {
        json.put(key, value ?: JSONObject.NULL)
    }
}
