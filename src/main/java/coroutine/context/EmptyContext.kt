/*
 * Acts as the context with no elements. get finds nothing, fold returns its initial value, plus
 * returns the other context, and minusKey returns itself. Other classes recognise it only by
 * identity with EMPTY, and its hash of 0 fits the sum of hashes used by CombinedContext.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import java.io.Serializable

public class EmptyContext : CoroutineContext, Serializable {

    public override operator fun <E : Element> get(key: Key<E>): E? {
        return null
    }

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return initial
    }

    public override fun plus(context: CoroutineContext): CoroutineContext {
        return context
    }

    public override fun minusKey(key: Key<*>): CoroutineContext {
        return this
    }

    public override fun hashCode(): Int {
        return 0
    }

    public override fun toString(): String {
        return "EmptyCoroutineContext"
    }

    public companion object {
        /**
         * The shared instance that plus and CombineOperation test with ===, so a separately built
         * EmptyContext would not be treated as empty there.
         */
        @JvmField
        val EMPTY: EmptyContext = EmptyContext()
    }
}
