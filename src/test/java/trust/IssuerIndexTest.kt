/*
 * Reads ca1, ca2 and the leaf from one PEM resource in that order; findIssuer must choose ca2,
 * whose key verifies the leaf, and must give null when only ca1 is indexed.
 */
package trust

import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.junit.Assert.*
import org.junit.Test

class IssuerIndexTest {
    @Test
    fun issuerIndexReturnsTheCandidateWhoseKeyVerifies() {
        val (ca1, ca2, leaf) = CertificateFactory.getInstance("X.509")
            .generateCertificates(javaClass.getResourceAsStream("/trust/issuers.pem")).map { it as X509Certificate }
        assertSame(ca2, IssuerIndex(ca1, ca2).findIssuer(leaf))
        assertNull(IssuerIndex(ca1).findIssuer(leaf))
    }
}
