/*
 * Builds contexts from two Named elements under separate keys and an Interceptor under
 * ContinuationInterceptor.Key. Interceptor has to pick AbstractContextElement's get and minusKey
 * explicitly because ContinuationInterceptor supplies both as well.
 */
package coroutine.context

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import org.junit.Assert.*
import org.junit.Test

// Elements of a context: replacement by key, the interceptor kept outermost, order-free equality.
class CombinedContextTest {
    private class Named(key: Key<*>, val name: String) : AbstractContextElement(key) {
        override fun toString() = name
    }

    private class Interceptor : AbstractContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
        override fun <E : Element> get(key: Key<E>) = super<AbstractContextElement>.get(key)
        override fun minusKey(key: Key<*>) = super<AbstractContextElement>.minusKey(key)
        override fun toString() = "I"
    }

    private val k1 = object : Key<Named> {}
    private val k2 = object : Key<Named> {}
    private val a = Named(k1, "A")
    private val b = Named(k2, "B")

    @Test
    fun laterElementReplacesSameKeyAndInterceptorStaysOutermost() {
        val i = Interceptor()
        val ctx = a + i + b
        assertEquals("[A, B, I]", ctx.toString())
        assertSame(i, (ctx as CombinedContext).element)
        val a2 = Named(k1, "A2")
        assertSame(a2, (ctx + a2)[k1])
        assertEquals("[B, A2, I]", (ctx + a2).toString())
    }

    @Test
    fun contextEqualityIgnoresOrderAndMinusKeyKeepsAnUnchangedContext() {
        assertEquals(a + b, b + a)
        val ctx = a + b
        assertSame(ctx, ctx.minusKey(ContinuationInterceptor.Key))
        // When there is nothing to remove, the same object comes back; removing k1 leaves the bare
        // element b rather than a wrapper.
        assertSame(b, ctx.minusKey(k1))
    }
}
