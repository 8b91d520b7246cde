/*
 * Finds which of the given CA certificates signed a certificate: CAs are indexed by subject name
 * once, and a lookup matches the certificate's issuer name, then checks the signature.
 */
package unnamed

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class IssuerCertificateFinder(vararg caCerts: X509Certificate) : CertificateProcessor {
    private val certsByIssuer: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            // Several CAs may share a subject name, so each name keeps an insertion-ordered set,
            // and duplicate certificates collapse into one entry.
            map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
        }
        certsByIssuer = map
    }

    /**
     * Returns null when no CA has the issuer name or no candidate's key verifies the signature.
     */
    override fun processCertificate(cert: X509Certificate) =
            certsByIssuer[cert.issuerX500Principal]?.firstOrNull { caCert ->
                try {
                    cert.verify(caCert.publicKey)
                } catch (e: Exception) {
                    return@firstOrNull false
                }
                return@firstOrNull true
            }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        return other is IssuerCertificateFinder && other.certsByIssuer == certsByIssuer
    }

    override fun hashCode() = certsByIssuer.hashCode()
}
