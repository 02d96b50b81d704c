/*
 * Worker loops take tasks from the ready deque through nextTask while holding the scheduler's
 * lock, and runTask runs each one on a pool thread named after the task. The default pool keeps no
 * core threads, has no thread limit and hands work over a SynchronousQueue, so each submission
 * uses an idle thread or starts a new one. Idle threads end after 60 seconds.
 */
package scheduling

import app.dispatch.DispatchTask
import java.util.ArrayDeque
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/** A named queue of tasks; its name leads the task's log lines. */
class TaskQueue(@JvmField val name: String)

class Task(@JvmField val name: String, @JvmField val group: TaskQueue?, private val work: Runnable) {
    fun run() = work.run()
}

/** Where the worker loops run: the thread pool. */
class Backend(@JvmField val pool: ThreadPoolExecutor)

/** Runs scheduled tasks on pool threads; each worker loop (DispatchTask 5) takes tasks under this lock until none is left. */
class TaskScheduler(
    @JvmField val backend: Backend = Backend(ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue()))
) {
    @JvmField
    val ready = ArrayDeque<Task>()

    // The caller holds this scheduler's lock.
    fun nextTask(): Task? = ready.poll()

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(TaskScheduler::class.java.name)

        // The worker thread carries the task's name while it runs.
        @JvmStatic
        fun runTask(runner: TaskScheduler, task: Task) {
            val thread = Thread.currentThread()
            val name = thread.name
            thread.name = task.name
            try {
                task.run()
            } finally {
                // Restoring the name in finally means a task that throws still leaves the pooled
                // thread with its own name.
                thread.name = name
            }
        }
    }
}
