/*
 * Holds a context as a left-leaning chain: each node keeps one element plus everything older on
 * its left, and the innermost left is a single element. Lookups walk from the newest element to
 * the oldest, while fold visits the oldest first. Equality ignores order, comparing size and
 * membership. The chain is shared: minusKey returns this or its left part untouched when it can,
 * and CombineOperation and plus compare results by identity.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import java.io.Serializable

public class CombinedContext(@JvmField public val left: CoroutineContext, @JvmField public val element: Element) :
    CoroutineContext, Serializable {

    private fun size(): Int {
        // Starts at 2 because the innermost node holds two elements, its own and its left; ((A,
        // B), C) counts 3.
        var size = 2
        var cur = this
        while (true) {
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
                size++
            } else {
                return size
            }
        }
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = this
        while (true) {
            if (context.get(cur.element.key) != cur.element) {
                return false
            }
            val next = cur.left
            if (next !is CombinedContext) {
                // The end of the chain is cast to Element, relying on minusKey never leaving the
                // empty context as a left.
                return context.get((next as Element).key) == next
            }
            cur = next
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CombinedContext) {
            return false
        }
        // Matching sizes make the one-way membership check in containsAll enough, given that no
        // key appears twice in a chain.
        if (other.size() != size()) {
            return false
        }
        return containsAll(other)
    }

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        // The left side is folded first, so the oldest element reaches the operation first and
        // this node's element last.
        return operation.invoke(
            left.fold(initial, operation),
            element
        )
    }

    public override operator fun <E : Element> get(key: Key<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            // The newest element is checked first, so the most recent element for a key wins.
            val element = cur.element[key]
            if (element != null) {
                return element
            }
            val next = cur.left
            if (next !is CombinedContext) {
                return next[key]
            }
            cur = next
        }
    }

    public override fun hashCode(): Int {
        // Summing hashes down the chain gives the same value for any element order, matching the
        // order-free equals.
        return left.hashCode() + element.hashCode()
    }

    public override fun minusKey(key: Key<*>): CoroutineContext {
        // When the key is absent at every level, this same instance is returned, which callers
        // detect by identity.
        if (element[key] != null) {
            return left
        }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext.EMPTY -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    public override operator fun plus(context: CoroutineContext): CoroutineContext {
        return if (context === EmptyContext.EMPTY) {
            this
        } else {
            context.fold<Any>(this, CombineOperation.COMBINE_CONTEXT) as CoroutineContext
        }
    }

    public override fun toString(): String {
        // For elements A and B this yields "[A, B]".
        return "[" + (fold<Any>("", CombineOperation.JOIN_NAMES) as String) + "]"
    }
}
