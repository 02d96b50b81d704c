package smalllibs

import app.expr.LiteralKeyword
import app.expr.SeparatorToken
import app.ordering.NaturalOrdering
import app.tls.LazyTlsPlatform
import app.tls.ProviderSelector
import app.tls.ReflectivePlatform
import app.tls.SslParametersPlatform
import app.tls.TlsPlatform
import app.zlib.ZlibStream
import coroutine.context.AbstractContextElement
import coroutine.context.CombinedContext
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okio.Buffer
import okio.DeflaterSink
import okio.InflaterSource
import org.junit.Assert.*
import org.junit.Test
import trust.IssuerIndex
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

// Jobs 32, 33, 35 (context), 37 (NaturalOrdering) and 38, through their public calls.
class SmallLibrariesTest {
    private class Named(key: Key<*>, val name: String) : AbstractContextElement(key) {
        override fun toString() = name
    }

    private class Interceptor : AbstractContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
        override fun <E : Element> get(key: Key<E>) = super<AbstractContextElement>.get(key)
        override fun minusKey(key: Key<*>) = super<AbstractContextElement>.minusKey(key)
        override fun toString() = "I"
    }

    private val k1 = object : Key<Named> {}
    private val k2 = object : Key<Named> {}
    private val a = Named(k1, "A")
    private val b = Named(k2, "B")

    @Test
    fun laterElementReplacesSameKeyAndInterceptorStaysOutermost() {
        val i = Interceptor()
        val ctx = a + i + b
        assertEquals("[A, B, I]", ctx.toString())
        assertSame(i, (ctx as CombinedContext).element)
        val a2 = Named(k1, "A2")
        assertSame(a2, (ctx + a2)[k1])
        assertEquals("[B, A2, I]", (ctx + a2).toString())
    }

    @Test
    fun contextEqualityIgnoresOrderAndMinusKeyKeepsAnUnchangedContext() {
        assertEquals(a + b, b + a)
        val ctx = a + b
        assertSame(ctx, ctx.minusKey(ContinuationInterceptor.Key))
        assertSame(b, ctx.minusKey(k1))
    }

    @Test
    fun lazyTlsDelegateIsCreatedOnceForAnAcceptedSocket() {
        val socket = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket
        var accept = false
        var created = 0
        val lazy = LazyTlsPlatform(object : ProviderSelector {
            override fun matchesSocket(socket: SSLSocket?) = accept
            override fun create(socket: SSLSocket?): TlsPlatform = ReflectivePlatform(socket!!.javaClass).also { created++ }
        })
        assertNull(lazy.findDelegate(socket))
        accept = true
        assertSame(lazy.findDelegate(socket), lazy.findDelegate(socket))
        assertEquals(1, created)
    }

    private class Params(@JvmField val x509TrustManager: X509TrustManager?, @JvmField val trustManager: X509TrustManager?)

    private class Factory(@JvmField val sslParameters: Params) : SSLSocketFactory() {
        override fun getDefaultCipherSuites() = arrayOf<String>()
        override fun getSupportedCipherSuites() = arrayOf<String>()
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean) = s
        override fun createSocket(host: String?, port: Int) = null
        override fun createSocket(host: String?, port: Int, local: InetAddress?, localPort: Int) = null
        override fun createSocket(host: InetAddress?, port: Int) = null
        override fun createSocket(host: InetAddress?, port: Int, local: InetAddress?, localPort: Int) = null
    }

    @Test
    fun sslParametersPlatformReadsTheFactorysTrustManager() {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val tm = tmf.trustManagers[0] as X509TrustManager
        val platform = SslParametersPlatform(null, Factory::class.java, Params::class.java)
        assertSame(tm, platform.getTrustManager(Factory(Params(null, tm))))
        assertTrue(platform.isFactorySupported(Factory(Params(tm, null))))
    }

    @Test
    fun issuerIndexReturnsTheCandidateWhoseKeyVerifies() {
        val (ca1, ca2, leaf) = CertificateFactory.getInstance("X.509")
            .generateCertificates(javaClass.getResourceAsStream("/trust/issuers.pem")).map { it as X509Certificate }
        assertSame(ca2, IssuerIndex(ca1, ca2).findIssuer(leaf))
        assertNull(IssuerIndex(ca1).findIssuer(leaf))
    }

    @Test
    fun deflateThenInflateGivesTheInputBack() {
        val input = "zlib round trip ".repeat(50)
        val deflate = ZlibStream(true, 2)
        (deflate.stream as DeflaterSink).write(Buffer().writeUtf8(input), input.length.toLong())
        deflate.close()
        val inflate = ZlibStream(true, 1)
        inflate.buffer.writeAll(deflate.buffer)
        val out = Buffer()
        while ((inflate.stream as InflaterSource).read(out, 8192) != -1L) continue
        inflate.close()
        assertEquals(input, out.readUtf8())
    }

    @Test
    fun tokensAreFoundByLowerCaseNameAndBySymbol() {
        assertSame(LiteralKeyword.NULL, LiteralKeyword.BY_LOWER_NAME["null"])
        assertNull(LiteralKeyword.BY_LOWER_NAME["NULL"])
        assertSame(SeparatorToken.LEFT_BRACKET, SeparatorToken.BY_SYMBOL["["])
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun naturalOrderingSortsBothWaysAndReversesToTheSharedInstance() {
        assertEquals(listOf("c", "b", "a"), listOf("b", "c", "a").sortedWith(NaturalOrdering.DESCENDING as Comparator<String>))
        assertSame(NaturalOrdering.ASCENDING, NaturalOrdering.DESCENDING.reversed())
    }
}
