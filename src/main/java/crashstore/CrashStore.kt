/*
 * Single shared instance whose context property reads and writes DeviceInfoHolder's static field,
 * so it keeps no state of its own and both always agree.
 */
package crashstore

import android.content.Context
import device.DeviceInfoHolder

// The application context the crash files are stored under: the one DeviceInfoHolder keeps.
class CrashStore private constructor() {
    var context: Context
        get() = DeviceInfoHolder.context
        set(value) {
            DeviceInfoHolder.context = value
        }

    companion object {
        private val INSTANCE = CrashStore()

        @JvmStatic
        fun getInstance(): CrashStore = INSTANCE
    }
}
