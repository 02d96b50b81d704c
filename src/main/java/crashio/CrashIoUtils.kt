/*
 * Records a crash mark in private shared preferences and writes JSON report files.
 */
package crashio

import android.content.Context
import java.io.File
import org.json.JSONObject

// Crash file helpers: the crash mark and the report files.
object CrashIoUtils {
    // Remembers the last crash (kind, thread, time) for the next start.
    fun markCrash(context: Context, type: String, threadName: String) {
        // commit() writes synchronously, unlike apply(), so the mark is stored before this call
        // returns.
        context.getSharedPreferences("npth", Context.MODE_PRIVATE).edit()
            .putString("last_crash_type", type)
            .putString("last_crash_thread", threadName)
            .putLong("last_crash_time", System.currentTimeMillis())
            .commit()
    }

    fun writeJson(dir: File, fileName: String, json: JSONObject) {
        // Replaces any same-named file; writeText throws if dir does not exist.
        File(dir, fileName).writeText(json.toString())
    }
}
