/*
 * Acts as a two-argument function whose mode picks one of two fold steps. JOIN_NAMES builds the
 * comma list used by CombinedContext.toString. COMBINE_CONTEXT adds one element to an accumulated
 * context and is what each plus in this package folds with, element by element.
 */
package coroutine.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element

class CombineOperation(@JvmField val mode: Int) : (Any, Any) -> Any {

    override fun invoke(o: Any, o1: Any): Any {
        return when (mode) {
            0 -> {
                val acc = o as String
                val element = o1 as Element
                // Starting from "", element A gives "A", and then B gives "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            else -> {
                val acc = o as CoroutineContext
                val element = o1 as Element
                // Removing the key first makes the new element replace an old one: folding A2 into
                // [A, B], with A2 under A's key, gives [B, A2].
                val left = acc.minusKey(element.key)
                if (left === EmptyContext.EMPTY) {
                    element
                } else {
                    val interceptorKey = ContinuationInterceptor.Key
                    val interceptor = left.get(interceptorKey) as ContinuationInterceptor?
                    if (interceptor == null) {
                        CombinedContext(left, element)
                    } else {
                        // keep the interceptor as the outermost element
                        val withoutInterceptor = left.minusKey(interceptorKey)
                        // If the interceptor was the only element left, the result holds just the
                        // new element and the interceptor.
                        if (withoutInterceptor === EmptyContext.EMPTY) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(withoutInterceptor, element), interceptor)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val JOIN_NAMES: CombineOperation = CombineOperation(0)

        @JvmField
        val COMBINE_CONTEXT: CombineOperation = CombineOperation(1)
    }
}
