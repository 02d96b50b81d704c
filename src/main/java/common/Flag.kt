/*
 * Shared on/off switch; volatile, so a change made by a posted task is seen.
 */
package common

/** A switch that a posted task (DispatchTask 14) turns off later. */
class Flag {
    @Volatile
    @JvmField
    var active = true
}
