package coroutine.context

import functions.BinaryOperation

// An indexed set of elements, each found by its key.
interface CoroutineContext {
    operator fun <E : Element> get(key: Key<E>): E?

    fun <R> fold(initial: R, operation: BinaryOperation<R, Element, R>): R

    operator fun plus(context: CoroutineContext): CoroutineContext

    fun minusKey(key: Key<*>): CoroutineContext
}

interface Key<E : Element>

// An element of a context is itself a context holding only that element.
interface Element : CoroutineContext {
    val key: Key<*>
}

// The element that intercepts continuations; a context keeps it outermost.
interface ContinuationInterceptor : Element {
    companion object Key : coroutine.context.Key<ContinuationInterceptor>
}
