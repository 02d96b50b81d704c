/*
 * Acts on network changes only for kind 25, recording target as the environment's Context along
 * with the availability flag. target must be a Context or null.
 */
package common

import android.content.Context
import env.AppEnvironment

/** Helper whose role is its kind; kind 25 passes the network state seen from its Context to the app environment. */
class Delegate(@JvmField val kind: Int) {
    @JvmField
    var target: Any? = null

    fun update(available: Boolean) {
        if (kind == 25) {
            val env = AppEnvironment.current()
            env.context = target as Context?
            env.networkAvailable = available
        }
    }
}
