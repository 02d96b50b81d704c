/*
 * Finds which of the supplied CA certificates signed a given certificate. Candidates are grouped
 * by subject name, and findIssuer checks only the group that matches the certificate's issuer
 * name.
 */
package trust

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import javax.security.auth.x500.X500Principal

/**
 * In memory lookup of issuing [X509Certificate]s indexed by subject [X500Principal].
 */
internal class IssuerIndex : TrustLookup {
  private val issuerMap = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

  constructor(vararg caCerts: X509Certificate) {
    for (caCert in caCerts) {
      // Certificates with the same subject share one set, so an identical certificate passed twice
      // is stored only once.
      issuerMap
          .getOrPut(caCert.subjectX500Principal) { mutableSetOf() }
          .add(caCert)
    }
  }

  override fun findIssuer(cert: X509Certificate): X509Certificate? {
    val issuerCerts = issuerMap[cert.issuerX500Principal] ?: return null
    for (issuer in issuerCerts) {
      // verify throws when this candidate's key does not match the signature, so the loop moves on
      // to the next candidate; null means no candidate in the group verified.
      try {
        cert.verify(issuer.publicKey)
        return issuer
      } catch (e: Exception) {
        // Not signed by this candidate; try the next one.
      }
    }
    return null
  }

  override fun equals(other: Any?): Boolean {
    return other === this ||
        other is IssuerIndex &&
        other.issuerMap == issuerMap
  }

  override fun hashCode(): Int {
    return issuerMap.hashCode()
  }
}
