/*
 * Sends loader warnings to the Android log at warn level under one tag; the one-argument form
 * passes no throwable.
 */
package logs;

import android.util.Log;

/** Warnings of the animation loader, written to the Android log. */
public class LogHelper {
    public static final String TAG = "LOTTIE";

    public static void warning(String msg) {
        warning(msg, null);
    }

    public static void warning(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }
}
