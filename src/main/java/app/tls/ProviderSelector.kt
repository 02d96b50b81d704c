/*
 * Matches a socket to its provider and builds that provider's TLS platform.
 */
package app.tls

import javax.net.ssl.SSLSocket

// Tells whether a socket belongs to a provider and builds that provider's platform for it.
interface ProviderSelector {
    fun matchesSocket(socket: SSLSocket?): Boolean

    fun create(socket: SSLSocket?): TlsPlatform
}
