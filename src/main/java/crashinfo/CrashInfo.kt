/*
 * Gathers crash-report facts: stack text and process name are returned, while the append methods
 * write device, memory and process values into a caller's JSONObject under fixed keys.
 */
package crashinfo

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process
import java.io.File
import org.json.JSONObject

// Crash report helpers: stack text, process name, device, memory and process info.
object CrashInfo {
    /**
     * A null throwable gives an empty string, never null.
     */
    fun getStackTraceString(throwable: Throwable?): String = throwable?.stackTraceToString() ?: ""

    /**
     * From Android P the framework call supplies the name; older versions read /proc/self/cmdline
     * and keep the text before the first NUL, and a failed read gives null.
     */
    fun getCurrentProcessName(): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
        else runCatching { File("/proc/self/cmdline").readText().substringBefore('\u0000') }.getOrNull()

    fun appendBaseInfo(json: JSONObject) {
        json.put("os", "Android")
        json.put("os_version", Build.VERSION.RELEASE)
        json.put("sdk_int", Build.VERSION.SDK_INT)
        json.put("device_model", Build.MODEL)
        json.put("device_brand", Build.BRAND)
    }

    fun appendActivityManagerInfo(json: JSONObject, activityManager: ActivityManager) {
        val info = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(info)
        json.put("avail_mem", info.availMem)
        json.put("total_mem", info.totalMem)
        json.put("low_memory", info.lowMemory)
        json.put("memory_class", activityManager.memoryClass)
    }

    fun appendProcessInfo(json: JSONObject, activityManager: ActivityManager?) {
        val pid = Process.myPid()
        json.put("pid", pid)
        json.put("uid", Process.myUid())
        // importance is added only when an ActivityManager is given and a running process has this
        // pid; otherwise the key is left out.
        activityManager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.let { json.put("importance", it.importance) }
    }
}
