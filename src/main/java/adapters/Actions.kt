/*
 * Wraps a Runnable to run later through perform(); the three subclasses add no behaviour of their
 * own.
 */
package adapters

/** Work kept for later (DispatchTask 7-9); perform() runs it. */
open class StoredAction(private val action: Runnable) {
    fun perform() = action.run()
}

class PendingAction(action: Runnable) : StoredAction(action)

class DeferredCall(action: Runnable) : StoredAction(action)

class QueuedAction(action: Runnable) : StoredAction(action)
