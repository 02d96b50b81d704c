/*
 * Gives TLS access to one provider's sockets: checking ownership, configuring and reading ALPN,
 * and looking up a factory's trust manager. Sockets are nullable, so callers can pass any socket.
 */
package app.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

// TLS access for the sockets of one provider: ALPN protocols, trust manager of a factory.
interface TlsPlatform {
    fun isSupported(): Boolean

    fun matchesSocket(socket: SSLSocket?): Boolean

    fun getSelectedProtocol(socket: SSLSocket?): String?

    fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager?

    fun isFactorySupported(sslSocketFactory: SSLSocketFactory): Boolean

    fun configureProtocols(socket: SSLSocket?, hostname: String?, protocols: MutableList<*>)
}
