/*
 * Starts loading as soon as it is constructed. The executor runs the load, turns any Throwable
 * into a failed result, stores the result, and then posts the hand-off to the main thread.
 */
package anim

import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchTask
import lottie.LoadResult
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** Loads a composition on the executor, then hands the result to its listeners on the main thread (DispatchTask 20). */
class CompositionTask(load: Callable<LoadResult>, executor: Executor) {
    /**
     * Volatile, so the main thread sees the value the worker wrote before posting.
     */
    @Volatile
    @JvmField
    var result: LoadResult? = null

    /**
     * Holds each listener once and keeps the order in which they were added.
     */
    @JvmField
    val successListeners = LinkedHashSet<ResultListener>()

    @JvmField
    val failureListeners = LinkedHashSet<ResultListener>()

    init {
        executor.execute {
            result = try {
                load.call()
            } catch (e: Throwable) {
                LoadResult(e)
            }
            Handler(Looper.getMainLooper()).post(DispatchTask(this, 20))
        }
    }
}
