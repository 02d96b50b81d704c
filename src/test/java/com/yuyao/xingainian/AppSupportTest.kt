/*
 * JUnit makes a new instance per test and the activity is a property, so every test works on a
 * newly started activity and engine. The tests check the ads config read from assets, the JSON
 * file that reportJavaCrash leaves behind, and both the replies of the public_plugin channel and
 * the intent it starts.
 */
package com.yuyao.xingainian

import ads.support.AdConfigProvider
import android.os.Build
import crashinfo.CrashPaths
import java.io.File
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The mediation config, the crash record and the installer plugin.
@RunWith(RobolectricTestRunner::class)
class AppSupportTest {
    private val activity = AppLauncher.start()

    @Test
    fun localConfigComesFromAssetsAndInvalidJsonGivesNull() {
        assertNotNull(AdConfigProvider(activity).customLocalConfig)
        AppLauncher.addAsset(activity, "ads_config.json", "{oops".toByteArray())
        // An unparseable replacement must give null, not an exception.
        assertNull(AdConfigProvider(activity).customLocalConfig)
    }

    @Test
    fun javaCrashLeavesItsJsonInCrashLogJava() {
        val thread = Thread("worker")
        // The OutOfMemoryError sits two causes deep, yet isOOM is still expected to be true.
        AdConfigProvider(activity).reportJavaCrash(0, thread, RuntimeException("boom", IllegalStateException(OutOfMemoryError())))
        // single() also fails unless exactly one log file was written.
        val file = File(CrashPaths.getCrashDir(activity), "CrashLogJava").listFiles()!!.single()
        assertTrue(file.name, file.name.matches(Regex("java_\\d+\\.npth")))
        val json = JSONObject(file.readText())
        assertTrue(json.getBoolean("isOOM"))
        assertEquals("worker", json.getString("crash_thread_name"))
        assertTrue("RuntimeException: boom" in json.getString("data"))
        assertEquals("java", json.getString("crash_type"))
    }

    @Test
    fun installerAnswersItsVersionAndInstallsOnlyFromAppFlutter() {
        val dart = activity.flutterEngine.dartExecutor
        assertEquals("success: Android ${Build.VERSION.RELEASE}", dart.send("public_plugin", "getPlatformVersion", null))
        // A name containing ../ must start no install; only the absence of an intent is checked.
        dart.send("public_plugin", "install", mapOf("name" to "../x"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("success: null", dart.send("public_plugin", "install", mapOf("name" to "demo")))
        val intent = shadowOf(activity).nextStartedActivity
        val pkg = activity.packageName
        // A plain name maps to app_flutter/<name>.apk in the app's data directory, offered as a
        // content URI under the package's fileProvider authority.
        assertEquals("content://$pkg.fileProvider/data/data/$pkg/app_flutter/demo.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        activity.flutterEngine.destroy()
    }
}
