package crashstore

import android.content.Context

// Holds the application context the crash files are stored under.
class CrashStore private constructor() {
    lateinit var context: Context

    companion object {
        private val INSTANCE = CrashStore()

        @JvmStatic
        fun getInstance(): CrashStore = INSTANCE
    }
}
