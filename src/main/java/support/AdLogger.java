/*
 * Writes debug lines under the tag AdLogger, and resolves template image keys against a JSON
 * object.
 */
package support;

import android.util.Log;

import org.json.JSONObject;

/** Debug log of the GDT relays, and the key resolver of the template image loaders. */
public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String msg) {
        Log.d("AdLogger", msg);
    }

    /**
     * Looks key (plain or written "${name}") up in data. A key data does not hold is returned as
     * it is, so a literal path or URL passes through.
     */
    public static String resolve(String key, JSONObject data) {
        // A ${name} key is unwrapped before the lookup, and a missing name comes back unwrapped:
        // ${logo} with no logo entry gives logo.
        String name = key.startsWith("${") && key.endsWith("}") ? key.substring(2, key.length() - 1) : key;
        return data != null && data.has(name) ? data.optString(name) : name;
    }
}
