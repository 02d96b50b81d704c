/*
 * One shared instance holds the Context, a network flag and the EventReporter that reads it.
 */
package env

import android.content.Context
import events.EventReporter

/** The app's state that event reporting rests on: its Context and whether the network is available. */
class AppEnvironment private constructor() {
    @JvmField
    var context: Context? = null

    /**
     * Starts true, so reports send at once until it is cleared.
     */
    @Volatile
    @JvmField
    var networkAvailable = true

    @JvmField
    val reporter = EventReporter(this)

    companion object {
        private val CURRENT = AppEnvironment()

        @JvmStatic
        fun current(): AppEnvironment = CURRENT
    }
}
