package app.dispatch

import android.content.Context
import android.net.ConnectivityManager
import apm.ApmContext
import env.AppEnvironment
import events.EventReporter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class DispatchReportTasksTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        System.setProperty("upload.base.url", server.url("/").toString())
    }

    @After
    fun stop() {
        System.clearProperty("upload.base.url")
        server.shutdown()
    }

    private fun body() = server.takeRequest().let { it.path to GZIPInputStream(it.body.inputStream()).reader().readText() }

    // Job 17: the session report (13) reaches the local server and the listener hears true; the crash upload (16) too.
    @Test
    fun sessionReportAndCrashUpload() {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        ApmContext.config.aid = "7"
        DispatchTask(ApmContext, 13).run()
        assertTrue(ApmContext.sessionReported)
        val (path, json) = body()
        assertTrue(path, path!!.startsWith("/monitor/collect/c/session?") && path.endsWith("&aid=7"))
        assertEquals("7", JSONObject(json).getString("aid"))
        DispatchTask(JSONObject().put("crash", 1), 16).run()
        val (crashPath, crash) = body()
        assertEquals("/apm/collect/crash", crashPath)
        assertEquals("direct", JSONObject(crash).getString("upload_scene"))
    }

    @Test
    fun failedPostsTellTheListenerFalse() {
        ApmContext.sessionReported = true
        server.enqueue(MockResponse().setResponseCode(500))
        DispatchTask(ApmContext, 13).run()
        assertFalse(ApmContext.sessionReported)
        ApmContext.sessionReported = true
        server.shutdown()
        DispatchTask(ApmContext, 13).run()
        assertFalse(ApmContext.sessionReported)
    }

    // Job 18: the network check passes the state on, and events wait for a network.
    @Test
    fun networkCheckGatesTheEventFlush() {
        val dart = dartSide()
        val context = RuntimeEnvironment.getApplication()
        AppEnvironment.current().networkAvailable = false
        EventReporter.of(AppEnvironment.current()).report("clickEvent", JSONArray().put(1))
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        DispatchTask(context, 17).run()
        assertEquals(listOf<String>(), dart.received)
        connectivity.setActiveNetworkInfo(network)
        DispatchTask(context, 17).run()
        assertEquals(listOf("adEvent: {name=clickEvent, data=[1]}"), dart.received)
        assertEquals(context, AppEnvironment.current().context)
    }
}
