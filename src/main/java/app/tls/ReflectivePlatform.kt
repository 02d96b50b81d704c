/*
 * Drives the TLS extensions of one socket class by reflection. Every call first checks that the
 * socket is of that class, and otherwise does nothing or returns null. A null class marks the
 * platform as unsupported, and trust-manager lookup is not offered.
 */
package app.tls

import java.io.ByteArrayOutputStream
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

// A TlsPlatform for sockets of one class, reaching its ALPN, SNI and session-ticket methods by reflection.
open class ReflectivePlatform(private val socketClass: Class<*>?) : TlsPlatform {
    override fun isSupported(): Boolean = socketClass != null

    override fun matchesSocket(socket: SSLSocket?): Boolean = socketClass != null && socketClass.isInstance(socket)

    override fun getSelectedProtocol(socket: SSLSocket?): String? {
        if (!matchesSocket(socket)) return null
        // Null when the socket negotiated no protocol; the bytes are read as UTF-8.
        val alpn = socketClass!!.getMethod("getAlpnSelectedProtocol").invoke(socket) as ByteArray?
        return alpn?.toString(Charsets.UTF_8)
    }

    override fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

    override fun isFactorySupported(sslSocketFactory: SSLSocketFactory): Boolean = false

    // Turns on session tickets, sets the host name for SNI and offers the protocols over ALPN.
    override fun configureProtocols(socket: SSLSocket?, hostname: String?, protocols: MutableList<*>) {
        if (!matchesSocket(socket)) return
        val c = socketClass!!
        // Reflection needs the primitive boolean class here; the boxed type would not find the
        // method.
        c.getMethod("setUseSessionTickets", Boolean::class.javaPrimitiveType).invoke(socket, true)
        if (hostname != null) c.getMethod("setHostname", String::class.java).invoke(socket, hostname)
        // ALPN puts a one-byte length before each name: for h2 and http/1.1 the bytes are 2, h, 2,
        // then 8 and the eight characters.
        val alpn = ByteArrayOutputStream()
        for (p in protocols) {
            val name = p.toString().toByteArray(Charsets.UTF_8)
            alpn.write(name.size)
            alpn.write(name)
        }
        c.getMethod("setAlpnProtocols", ByteArray::class.java).invoke(socket, alpn.toByteArray())
    }
}
