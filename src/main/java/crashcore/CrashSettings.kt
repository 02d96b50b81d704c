/*
 * prepare gives true when CrashLogJava is already a directory or mkdirs creates it, and false
 * otherwise, such as when a file already holds that path.
 */
package crashcore

import crashinfo.CrashPaths
import crashstore.CrashStore
import java.io.File

// Readies the crash storage before a report is written.
class CrashSettings private constructor() {
    fun prepare(): Boolean {
        val dir = File(CrashPaths.getCrashDir(CrashStore.getInstance().context), "CrashLogJava")
        return dir.isDirectory || dir.mkdirs()
    }

    companion object {
        @JvmStatic
        val instance = CrashSettings()
    }
}
