/*
 * Checks each emit before forwarding it downstream, failing with IllegalStateException.
 */
package flowimpl

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Passes values on to collector, only from the coroutine and context that collect runs in, and none
 * after the collection is released.
 */
class SafeCollector(private val collector: FlowCollector<Any?>, private val collectContext: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow emitted after its collection ended" }
        val context = coroutineContext
        // Jobs compared by identity, the rest by equality: emitting from a launched child or
        // inside withContext fails.
        check(context[Job] === collectContext[Job] && context.minusKey(Job) == collectContext.minusKey(Job)) {
            "Flow invariant is violated: emission from another coroutine or context is detected"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        // Later emits throw; an emit already past the check still goes through.
        released = true
    }
}
