/*
 * Tests two TlsPlatform pieces without any connection. LazyTlsPlatform consults a ProviderSelector
 * and builds its delegate only for a socket the selector matches. SslParametersPlatform is given a
 * factory class and a parameters class, and it reads the trust manager out of a factory instance.
 * The private Factory and Params classes expose their values as public Java fields through
 * @JvmField.
 */
package app.tls

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.junit.Assert.*
import org.junit.Test

// The lazily created TLS delegate and the trust manager read from a factory.
class TlsPlatformsTest {
    @Test
    fun lazyTlsDelegateIsCreatedOnceForAnAcceptedSocket() {
        // An unconnected socket is enough here; create only uses its class.
        val socket = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket
        var accept = false
        var created = 0
        val lazy = LazyTlsPlatform(object : ProviderSelector {
            override fun matchesSocket(socket: SSLSocket?) = accept
            override fun create(socket: SSLSocket?): TlsPlatform = ReflectivePlatform(socket!!.javaClass).also { created++ }
        })
        assertNull(lazy.findDelegate(socket))
        accept = true
        // Identical instances and a single creation show that the delegate is built on the first
        // match and then reused; the rejected lookup created nothing.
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
        // A null KeyStore makes the factory use the JVM's default trust anchors, which yields a
        // real X509TrustManager.
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val tm = tmf.trustManagers[0] as X509TrustManager
        val platform = SslParametersPlatform(null, Factory::class.java, Params::class.java)
        // Only the trustManager field is filled, and that manager is still the one returned.
        assertSame(tm, platform.getTrustManager(Factory(Params(null, tm))))
        // With only x509TrustManager filled, the factory still counts as supported.
        assertTrue(platform.isFactorySupported(Factory(Params(tm, null))))
    }
}
