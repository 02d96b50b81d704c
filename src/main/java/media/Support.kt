/*
 * Wraps android.util.Log and an argument check that throws IllegalArgumentException with no
 * message. It also holds the clock-sync fields guarded by timeSyncLock.
 */
package media

import android.util.Log

/**
 * Logging, argument checks and the clock-sync state shared by the media code.
 */
object Support {
    @JvmField
    val timeSyncLock = Any()

    /** Set once the clock offset below has been resolved; read under timeSyncLock. */
    @JvmField
    var timeSyncReady = false

    /**
     * The starting 0 is only the initial value; it counts as an offset once timeSyncReady is set.
     */
    @JvmField
    var timeSyncOffsetMs = 0L

    @JvmField
    var ntpHost = "time.android.com"

    @JvmStatic
    fun logError(tag: String, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }

    @JvmStatic
    fun logWarning(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun checkArgument(b: Boolean) {
        if (!b) throw IllegalArgumentException()
    }
}
