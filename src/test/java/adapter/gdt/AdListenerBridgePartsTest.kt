/*
 * Covers small AdListenerBridge kinds that each wrap one library-facing role. These are an OkHttp
 * authenticator for server and proxy challenges (21), Gson-style EnumMap defaults (8, 9), a flow
 * collected through SafeCollector (35), handler task flushing, a sorted multimap builder (37) and
 * a bounded map (27). Each test builds its own bridge and asserts on the role's observable effect.
 */
package adapter.gdt

import android.os.Handler
import android.os.Looper
import android.os.Message
import cache.BoundedMap
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import flowimpl.SafeCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tasks.HandlerTask
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.util.EnumMap

/** Basic authentication, EnumMap defaults, flow collection, handler tasks, multimap and bounded map. */
@RunWith(RobolectricTestRunner::class)
class AdListenerBridgePartsTest {
    /**
     * Builds a challenge response whose header names the scheme with realm "r".
     */
    private fun challenge(code: Int, header: String, scheme: String) = MockResponse().setResponseCode(code).addHeader(header, "$scheme realm=\"r\"")

    @Test
    fun basicChallengeIsAnsweredForServerAndProxyOthersAreSkipped() {
        // Credentials come from the default java.net.Authenticator, so the bridge can answer Basic
        // challenges with "u"/"p"; it is reset at the end.
        java.net.Authenticator.setDefault(object : java.net.Authenticator() {
            override fun getPasswordAuthentication() = PasswordAuthentication("u", "p".toCharArray())
        })
        MockWebServer().use { server ->
            listOf(challenge(401, "WWW-Authenticate", "Basic"), MockResponse(), challenge(407, "Proxy-Authenticate", "Basic"),
                MockResponse(), challenge(401, "WWW-Authenticate", "Bearer")).forEach { server.enqueue(it) }
            val direct = OkHttpClient.Builder().authenticator(AdListenerBridge(21)).build()
            // The proxy points at the mock server, so the request to proxied.test reaches it as a
            // proxied request and can draw a 407.
            val proxied = OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
                .proxyAuthenticator(AdListenerBridge(21)).build()
            direct.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
            proxied.newCall(Request.Builder().url("http://proxied.test/").build()).execute().close()
            // A Bearer challenge gets no answer, so the 401 is returned and no fifth retry is
            // sent.
            assertEquals(401, direct.newCall(Request.Builder().url(server.url("/")).build()).execute().use { it.code() })
            val requests = (1..5).map { server.takeRequest() }
            val basic = Credentials.basic("u", "p")
            // Requests in order: the first is challenged, the second retries with Authorization;
            // the third draws a 407, and the fourth retries with Proxy-Authorization.
            assertEquals(listOf(null, basic, null, null, null), requests.map { it.getHeader("Authorization") })
            assertEquals(listOf(null, null, null, basic, null), requests.map { it.getHeader("Proxy-Authorization") })
        }
        java.net.Authenticator.setDefault(null)
    }

    @Test
    fun enumMapDefaultsNeedAClassArgumentAndKind9AlwaysThrows() {
        val type = object : TypeToken<EnumMap<Proxy.Type, String>>() {}.type
        // A parameterized EnumMap type yields an EnumMap instance.
        assertTrue(AdListenerBridge(type, 8).obtainDefaults() is EnumMap<*, *>)
        // A plain class with no EnumMap type argument cannot produce defaults.
        assertThrows(JsonIOException::class.java) { AdListenerBridge(String::class.java, 8).obtainDefaults() }
        // Kind 9 throws on every call, with the bridged string as its message.
        assertEquals("no", assertThrows(JsonIOException::class.java) { AdListenerBridge("no", 9).obtainDefaults() }.message)
    }

    @Test
    fun flowEmitsOnlyFromItsCollectingContext() = runBlocking {
        val got = ArrayList<Any?>()
        val emitTwice: suspend (SafeCollector) -> Unit = { it.emit(1); it.emit(2) }
        // Kind 35 runs the block with a collector that forwards each emit to this lambda.
        AdListenerBridge(emitTwice, 35).collect { got.add(it) }
        assertEquals(listOf<Any?>(1, 2), got)
        val elsewhere: suspend (SafeCollector) -> Unit = { c -> withContext(Dispatchers.Default) { c.emit(3) } }
        // Emitting from another dispatcher fails with IllegalStateException, and value 3 never
        // reaches the collector.
        assertTrue(runCatching { AdListenerBridge(elsewhere, 35).collect { got.add(it) } }.exceptionOrNull() is IllegalStateException)
        assertEquals(2, got.size)
    }

    @Test
    fun flushPostsEveryTaskEvenAfterAFailingPost() {
        val failing = object : Handler(Looper.getMainLooper()) {
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean = throw IllegalStateException()
        }
        // The bridge is created around a handler whose every send throws.
        val bridge = AdListenerBridge.createWithHandler(failing)
        var ran = 0
        @Suppress("UNCHECKED_CAST")
        (bridge.target as ArrayList<HandlerTask>).add(HandlerTask().apply {
            handler = Handler(Looper.getMainLooper())
            action = Runnable { ran++ }
        })
        // The flush must not stop at the throwing handler, so the added task, which has a working
        // handler, still runs exactly once after idling.
        bridge.flushPendingTasks()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ran)
    }

    @Test
    fun multimapsKeepKeysSortedAndNeverShareStorage() {
        val bridge = AdListenerBridge(AdListenerBridge.createEmptyBuilder(), 37)
        // Each build returns separate storage, so writes to a never show in b.
        val a = bridge.buildMultimap()
        val b = bridge.buildMultimap()
        a.put("b", 1)
        a.put("a", 2)
        a.put("a", 3)
        // Keys come back sorted, while values for one key keep insertion order and allow repeats.
        assertEquals(listOf("a", "b"), a.keys().toList())
        assertEquals(listOf(2, 3), a.get("a"))
        assertTrue(b.keys().isEmpty())
    }

    @Test
    fun boundedMapDropsItsEldestPastFive() {
        val map = AdListenerBridge(27).target as BoundedMap
        (1..6).forEach { map[it] = it }
        // Inserting a sixth key evicts key 1, the eldest, leaving five in insertion order.
        assertEquals(listOf(2, 3, 4, 5, 6), map.keys.toList())
    }
}
