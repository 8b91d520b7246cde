package unnamed

import java.security.cert.X509Certificate

/**
 * Defines the interface for processing X509 certificates.
 */
interface CertificateProcessor {
    /**
     * Processes the given certificate and returns the result.
     *
     * @param cert The X509 certificate to be processed.
     * @return The processed X509 certificate, or null when there is none.
     */
    fun processCertificate(cert: X509Certificate): X509Certificate?
}
