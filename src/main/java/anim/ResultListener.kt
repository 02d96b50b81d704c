/*
 * One callback receives either outcome, so implementors must test the runtime type of result.
 */
package anim

/** Hears a load's outcome: the composition, or the Throwable that stopped it. */
interface ResultListener {
    fun onResult(result: Any?)
}
