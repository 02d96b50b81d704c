/*
 * A base for one coroutine context element that also acts as a context holding only itself. fold
 * calls the operation once on this element. Lookup and removal are delegated to ChannelBridge
 * helpers, and plus merges through COMBINE_CONTEXT.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import bridge.ChannelBridge

public abstract class AbstractContextElement(override val key: Key<*>) : Element {

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return operation.invoke(initial, this)
    }

    public override operator fun <E : Element> get(key: Key<E>): E? {
        return ChannelBridge.getElement(this, key)
    }

    public override fun minusKey(key: Key<*>): CoroutineContext {
        return ChannelBridge.minusElement(this, key)
    }

    public override operator fun plus(context: CoroutineContext): CoroutineContext {
        // Adding the empty context returns this unchanged. Otherwise the other context's elements
        // are folded onto this one, oldest first.
        return if (context === EmptyContext.EMPTY) {
            this
        } else {
            context.fold<Any>(this, CombineOperation.COMBINE_CONTEXT) as CoroutineContext
        }
    }
}
