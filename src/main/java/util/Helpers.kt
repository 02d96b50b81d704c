/*
 * Logging and formatting helpers for the task scheduler, plus upload shortcuts that pass bodies on
 * to CrashUploader.
 */
package util

import crash.CrashUploader
import net.HttpResult
import scheduling.Task
import scheduling.TaskQueue
import scheduling.TaskScheduler

object Helpers {
    @JvmStatic
    fun logTask(task: Task, queue: TaskQueue, message: String) {
        // %-22s pads the message to 22 columns so that task names line up.
        TaskScheduler.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
    }

    // Rounded to µs below 1 ms, to ms below 1 s, else to s.
    @JvmStatic
    fun formatDuration(ns: Long): String = when {
        // Each branch adds half a unit before dividing so the result rounds: 1_500_000 ns gives 2
        // ms.
        ns < 1_000_000L -> "${(ns + 500L) / 1_000L} µs"
        ns < 1_000_000_000L -> "${(ns + 500_000L) / 1_000_000L} ms"
        else -> "${(ns + 500_000_000L) / 1_000_000_000L} s"
    }

    @JvmStatic
    fun postBytes(url: String, body: ByteArray, gzip: Boolean): HttpResult = CrashUploader.upload(url, body, gzip)

    @JvmStatic
    fun postText(url: String, body: String, gzip: Boolean): HttpResult = CrashUploader.upload(url, body, gzip)
}
