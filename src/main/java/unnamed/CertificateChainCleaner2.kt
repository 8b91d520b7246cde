/*
 * Checks a server certificate chain against the host name with Android's
 * X509TrustManagerExtensions and returns the chain the platform used to validate it. Check
 * failures surface as SSLPeerUnverifiedException, and two instances are equal when they wrap the
 * same trust manager object.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner

class CertificateChainCleaner2(
  private val trustManager: X509TrustManager,
  private val x509TrustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {
  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    val certificates = (chain as List<X509Certificate>).toTypedArray() as Array<X509Certificate>
    try {
      // Every chain is checked with "RSA" as the auth type.
      return x509TrustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (e: CertificateException) {
      val exception = SSLPeerUnverifiedException(e.message)
      exception.initCause(e)
      throw exception
    }
  }

  override fun equals(other: Any?): Boolean {
    return other is CertificateChainCleaner2 && other.trustManager === this.trustManager
  }

  override fun hashCode(): Int {
    // Uses the identity hash so it agrees with equals, which compares the trust manager by
    // reference.
    return System.identityHashCode(trustManager)
  }

  companion object {
    /**
     * Returns null when X509TrustManagerExtensions rejects the trust manager type with
     * IllegalArgumentException.
     */
    fun create(trustManager: X509TrustManager): CertificateChainCleaner2? {
      return try {
        CertificateChainCleaner2(trustManager, X509TrustManagerExtensions(trustManager))
      } catch (_: IllegalArgumentException) {
        null
      }
    }
  }
}
