/*
 * Wraps a TlsPlatform that a ProviderSelector builds lazily the first time it sees a matching
 * socket, and forwards protocol calls to it. Socket matching always goes straight to the selector,
 * while trust-manager extraction and factory support are declined outright.
 */
package app.tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class LazyTlsPlatform(val selector: ProviderSelector) :TlsPlatform{

    /**
     * Null until findDelegate sees a socket the selector accepts; after that it is reused for
     * every later socket.
     */
    var delegate :TlsPlatform ?= null

    override fun isSupported(): Boolean {
        return true
    }

    override fun matchesSocket(socket: SSLSocket?): Boolean {
        return selector.matchesSocket(socket)
    }

    override fun getSelectedProtocol(socket: SSLSocket?): String ? {
        return findDelegate(socket)?.getSelectedProtocol(socket)
    }


    override fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        return null
    }

    override fun isFactorySupported(sslSocketFactory: SSLSocketFactory): Boolean {
        return false
    }

    override fun configureProtocols(socket: SSLSocket?, hostname: String?, protocols: MutableList<*>) {
        findDelegate(socket)?.configureProtocols(socket, hostname, protocols)
    }

    // Creates the delegate on first use, once the selector accepts the socket
    @Synchronized
    fun findDelegate(socket: SSLSocket?): TlsPlatform? {
        // This runs under the instance lock, so two threads racing on the first matching socket
        // create only one delegate.
        var current = this.delegate
        if (current == null && selector.matchesSocket(socket)) {
            current = selector.create(socket)
            this.delegate = current
        }
        // Stays null until a matching socket arrives, so the forwarding methods above do nothing
        // until then.
        return this.delegate
    }
}
