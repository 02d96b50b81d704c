/*
 * Exercises animation loading through a LottieFileCache bridge and animation events through
 * LottieEventView with kind 29. loadFromStream reads JSON or zip input, depending on the URL and
 * content type. When a cache key is given, it writes a cache file named from the URL's letters and
 * digits. The test then checks which files remain in the cache directory. The event tests post
 * through the main looper, so delivery is observed only after idling.
 */
package adapter.gdt

import ads.support.AdConfigProvider
import android.os.Looper
import event.EventMessage
import lottie.CompositionLoader
import lottiead.LottieEventView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Animation loading from a stream and the ad view's animation event. */
@RunWith(RobolectricTestRunner::class)
class AdListenerBridgeLottieTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One cache per test instance, and parentDir() is the directory whose listing the assertions
     * compare.
     */
    private val cache = LottieFileCache(AdListenerAdapter(AdConfigProvider(context), 0))
    private val bridge = AdListenerBridge(cache, null)

    /**
     * The archive holds an empty image entry before the JSON entry, so a loader must find the JSON
     * among other entries.
     */
    private fun zip(json: String) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use {
            it.putNextEntry(ZipEntry("images/a.png"))
            it.putNextEntry(ZipEntry("anim.json"))
            it.write(json.toByteArray())
        }
    }.toByteArray().inputStream()

    private fun v(result: lottie.LoadResult) = (result.value as JSONObject).getInt("v")

    @Test
    fun cachedJsonLosesTempOnlyAfterAParse() {
        // With no content type and a .json URL, the stream is parsed as JSON; the URL becomes the
        // file stem "httpsha1json".
        assertEquals(1, v(bridge.loadFromStream(context, "https://h/a-1.json", "{\"v\":1}".byteInputStream(), null, "k")))
        assertNull(bridge.loadFromStream(context, "https://h/b.json", "[oops".byteInputStream(), "application/json", "k").value)
        // The parsed file is renamed to .json, while the unparseable one keeps its .temp.json
        // name.
        assertEquals(setOf("lottie_cache_httpsha1json.json", "lottie_cache_httpshbjson.temp.json"), cache.parentDir().list()!!.toSet())
    }

    @Test
    fun cacheHitStillClosesItsStream() {
        var closed = false
        val again = object : ByteArrayInputStream(ByteArray(0)) { override fun close() { closed = true } }
        // The first call fills the cache under key "hit".
        CompositionLoader.fromJsonStreamSync("{\"v\":4}".byteInputStream(), "hit")
        // The second stream is empty, yet the cached composition with v 4 is returned, and its
        // stream is still closed.
        assertEquals(4, v(CompositionLoader.fromJsonStreamSync(again, "hit")))
        assertTrue(closed)
    }

    @Test
    fun zipTypesAndDotLottieUrlsAreReadAsZip() {
        // A .lottie path wins over .json appearing only in the query, and over a text/plain type.
        // A null cache key writes no file.
        assertEquals(2, v(bridge.loadFromStream(context, "https://h/c.lottie?x=.json", zip("{\"v\":2}"), "text/plain", null)))
        // A zip content type alone is enough to read the stream as a zip, and the cache file gets
        // a .zip extension.
        assertEquals(3, v(bridge.loadFromStream(context, "https://h/d", zip("{\"v\":3}"), "application/x-zip", "k")))
        assertEquals(setOf("lottie_cache_httpshd.zip"), cache.parentDir().list()!!.toSet())
    }

    @Test
    fun closeEventReachesTheListenerWithItsEvents() {
        val view = LottieEventView(context)
        view.lottieUrl = "u"
        val got = ArrayList<EventMessage>()
        // Sent while the view has no listener, this event is never delivered, even after the
        // listener is set and the looper idles.
        AdListenerBridge(view, 29).sendLottieEvent("CSJCLOSE", JSONArray("[1]"))
        view.listener = LottieEventView.Listener { m, _ -> got.add(m) }
        AdListenerBridge(view, 29).sendLottieEvent("CSJCLOSE", JSONArray("[1]"))
        AdListenerBridge(view, 29).sendLottieEvent("other", null)
        shadowOf(Looper.getMainLooper()).idle()
        // CSJCLOSE maps to data type "close", while any other name leaves type absent.
        assertEquals(listOf("close", null), got.map { it.data!!.optString("type", null) })
        assertSame(view, got[0].source)
        // The events array passes through as given: one item for the close event, null for the
        // other.
        assertEquals(listOf(1, null), got.map { it.events?.length() })
    }
}
