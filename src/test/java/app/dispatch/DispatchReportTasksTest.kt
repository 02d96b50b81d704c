/*
 * Runs DispatchTask synchronously with different codes and checks what each one does: 13 posts a
 * gzipped session report and leaves the listener's answer in ApmContext.sessionReported, 16 posts
 * a crash JSON, and 17 takes a Context and lets queued events out only when a network is active.
 * The UploadServer rule points upload.base.url at its local MockWebServer before each test. body()
 * therefore reads back exactly the requests the tasks made, and each request is answered by the
 * next enqueued MockResponse.
 */
package app.dispatch

import android.content.Context
import android.net.ConnectivityManager
import apm.ApmContext
import crash.UploadServer
import env.AppEnvironment
import events.EventReporter
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchReportTasksTest {
    @get:Rule
    val upload = UploadServer()
    private val server = upload.server

    /**
     * takeRequest blocks until a request arrives, so each call consumes the next request in
     * arrival order.
     */
    private fun body() = upload.takeBody()

    // The session report (13) reaches the local server and the listener hears true; the crash upload (16) too.
    @Test
    fun sessionReportAndCrashUpload() {
        // One response per post, session first and crash second, served in enqueue order.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        // The aid must come back twice: as the final query parameter and inside the JSON body.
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
        // Preset to true so the assertion proves that the failure turned it false.
        ApmContext.sessionReported = true
        server.enqueue(MockResponse().setResponseCode(500))
        DispatchTask(ApmContext, 13).run()
        assertFalse(ApmContext.sessionReported)
        ApmContext.sessionReported = true
        // With the server gone, the second post fails to connect instead of getting an HTTP error,
        // and it must also end as false.
        server.shutdown()
        DispatchTask(ApmContext, 13).run()
        assertFalse(ApmContext.sessionReported)
    }

    // The network check passes the state on, and events wait for a network.
    @Test
    fun networkCheckGatesTheEventFlush() {
        val dart = dartSide()
        val context = RuntimeEnvironment.getApplication()
        AppEnvironment.current().networkAvailable = false
        EventReporter.of(AppEnvironment.current()).report("clickEvent", JSONArray().put(1))
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Saved so the real network info can be restored after simulating none.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        DispatchTask(context, 17).run()
        assertEquals(listOf<String>(), dart.received)
        connectivity.setActiveNetworkInfo(network)
        DispatchTask(context, 17).run()
        assertEquals(listOf("adEvent: {name=clickEvent, data=[1]}"), dart.received)
        // The task also stores the context it ran with as the environment's context.
        assertEquals(context, AppEnvironment.current().context)
    }
}
