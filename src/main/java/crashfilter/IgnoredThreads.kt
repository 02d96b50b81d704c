/*
 * Holds one read-only list of strings and no other state, so every reader sees the same entries.
 */
package crashfilter

// Runtime threads (names or name prefixes) left out of a crash's all-threads dump.
object IgnoredThreads {
    val names = listOf(
        "FinalizerDaemon", "FinalizerWatchdogDaemon", "ReferenceQueueDaemon", "HeapTaskDaemon",
        "Signal Catcher", "Jit thread pool", "Profile Saver", "JDWP", "Binder:"
    )
}
