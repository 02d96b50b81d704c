/*
 * The property is set to the server's root URL only after start and is cleared before shutdown, so
 * code under test never sees the address of a closed server.
 */
package crash

import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import java.util.zip.GZIPInputStream

/** A local MockWebServer that upload.base.url points the uploads at while a test runs. */
class UploadServer : ExternalResource() {
    @JvmField
    val server = MockWebServer()

    override fun before() {
        server.start()
        System.setProperty("upload.base.url", server.url("/").toString())
    }

    override fun after() {
        System.clearProperty("upload.base.url")
        server.shutdown()
    }

    /** The next request's path and its gunzipped body. */
    fun takeBody(): Pair<String?, String> =
        server.takeRequest().let { it.path to GZIPInputStream(it.body.inputStream()).reader().readText() }
}
