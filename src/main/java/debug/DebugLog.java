/*
 * Logs at debug level under one tag, joining label and value with no separator.
 */
package debug;

import android.util.Log;

/** Debug log of a label followed by a value. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void logPair(String label, Object value) {
        Log.d("DebugLog", label + value);
    }
}
