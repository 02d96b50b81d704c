/*
 * Sets up crash handling once at startup: it gives the store a context and creates the assembly,
 * which stays null until init runs.
 */
package crashcontext

import android.content.Context
import crashbody.CrashBody
import crashcore.CrashType
import crashstore.CrashStore

// Global crash setup: the store's context and the assembly that completes each report.
object CrashContext {
    var assembly: CrashAssembly? = null

    fun init(context: Context) {
        // The application context outlives the activity passed in, so the store keeps no activity
        // alive.
        val app = context.applicationContext
        CrashStore.getInstance().context = app
        assembly = CrashAssembly(app)
    }
}

// Completes a crash body with its type and the app's identity.
class CrashAssembly(private val context: Context) {
    fun assemble(type: CrashType, body: CrashBody): CrashBody {
        body.put("crash_type", type.label)
        body.put("package", context.packageName)
        // A null versionName is kept as JSON null by CrashBody.
        body.put("version_name", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        return body
    }
}
