/*
 * Only builds the path; the folder is not created on disk here.
 */
package crashinfo

import android.content.Context
import java.io.File

// Root folder of the crash files (CrashLogJava, crash_history) under the app's files dir.
object CrashPaths {
    @JvmStatic
    fun getCrashDir(context: Context): File = File(context.filesDir, "npth")
}
