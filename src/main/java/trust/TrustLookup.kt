/*
 * Looks up the trusted issuer of a certificate, or null when there is none.
 */
package trust

import java.security.cert.X509Certificate

// Finds the trusted certificate that issued and signed a certificate.
interface TrustLookup {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
