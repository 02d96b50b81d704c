/*
 * Uses DispatchTask code 5 as a worker loop for TaskScheduler: the loop takes tasks from
 * scheduler.ready and runs each of them. The first test lets the scheduler's own backend pool run
 * the loop and waits on a latch. The second builds the backend on a pool whose execute only
 * records what it is given, so the test can inspect what the loop hands over after a failure and
 * then replay it on the test thread.
 */
package app.dispatch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import scheduling.Backend
import scheduling.Task
import scheduling.TaskQueue
import scheduling.TaskScheduler
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

class DispatchRunnerTest {
    private val queue = TaskQueue("q")

    // Scheduled tasks run on the pool's worker loops under their own names.
    @Test
    fun scheduledTasksRunOnPoolThreads() {
        val names = Collections.synchronizedList(ArrayList<String>())
        // One count per task; await gives up after five seconds, and the assertion then fails if a
        // task never ran.
        val done = CountDownLatch(2)
        val scheduler = TaskScheduler()
        for (n in listOf("a", "b")) scheduler.ready.add(Task(n, queue) { names.add(Thread.currentThread().name); done.countDown() })
        scheduler.backend.pool.execute(DispatchTask(scheduler, 5))
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(setOf("a", "b"), names.toSet())
    }

    @Test
    fun failingTaskHandsTheLoopOverAndRethrows() {
        val handed = ArrayList<Runnable>()
        // execute is overridden, so no pool thread ever starts and everything runs on the test
        // thread.
        val pool = object : ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, SynchronousQueue()) {
            override fun execute(command: Runnable) {
                handed.add(command)
            }
        }
        val scheduler = TaskScheduler(Backend(pool))
        val locked = ArrayList<Boolean>()
        // Both recording tasks expect false, meaning task bodies run without the scheduler's
        // monitor held.
        scheduler.ready.add(Task("ok", queue) { locked.add(Thread.holdsLock(scheduler)) })
        scheduler.ready.add(Task("bad", queue) { throw IllegalStateException("boom") })
        scheduler.ready.add(Task("later", queue) { locked.add(Thread.holdsLock(scheduler)) })
        val logged = ArrayList<String>()
        // FINE lets the scheduler's debug records through; the failure record is expected as the
        // fourth one.
        TaskScheduler.logger.level = Level.FINE
        TaskScheduler.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged.add(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        val loop = DispatchTask(scheduler, 5)
        assertEquals("boom", assertThrows(IllegalStateException::class.java) { loop.run() }.message)
        assertEquals(listOf(false), locked)
        // The failing loop passed itself back to the pool, so the remaining task still gets a
        // worker.
        assertEquals(listOf<Runnable>(loop), handed)
        assertTrue(logged[3], logged[3].startsWith("q failed a run in") && logged[3].endsWith(": bad"))
        handed[0].run()
        assertEquals(listOf(false, false), locked)
    }
}
