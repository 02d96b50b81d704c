/*
 * Keeps the APM monitor's identity and whether its session report succeeded, in one object for the
 * whole process.
 */
package apm

import android.os.Build
import callback.SessionListener

/** The APM monitor's common parameters, sent with its session report. */
class ApmConfig {
    @JvmField
    var aid = ""

    @JvmField
    var deviceId = ""

    /**
     * Built anew on each call, so later changes to aid or deviceId show up; os is always Android.
     */
    fun params(): Map<String, Any?> = mapOf(
        "aid" to aid, "device_id" to deviceId, "os" to "Android",
        "os_version" to Build.VERSION.RELEASE, "device_model" to Build.MODEL
    )
}

/** The APM monitor's state; it hears whether its session report (DispatchTask 13) got through. */
object ApmContext : SessionListener {
    @JvmField
    val config = ApmConfig()

    @Volatile
    @JvmField
    var sessionReported = false

    override fun onSessionReported(success: Boolean) {
        sessionReported = success
    }
}
