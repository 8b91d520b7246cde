/*
 * Handles TLS on Android API 29 and newer by handing each SSLSocket to the first adapter that
 * accepts it. The adapter list is built once per instance from a platform adapter, when one can be
 * built, and three delegating wrappers. Only adapters that report themselves available are kept,
 * and their order decides which one wins. A socket that no adapter supports is left unconfigured
 * and reports a null protocol. Certificate cleaning uses CertificateChainCleaner2 when it builds a
 * cleaner, and otherwise the superclass cleaner.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidSocketAdapterPolicy : Platform() {
    companion object {
        // Requires Android and API level 29 or newer.
        private val supported = isAndroid && Build.VERSION.SDK_INT >= 29

        fun isSupported(): Boolean = supported

        /**
         * Returns null when not on Android or below API level 29.
         */
        fun newInstanceIfSupported(): Platform? {
            return if (isSupported()) AndroidSocketAdapterPolicy()
            else null
        }
    }

    override fun buildCertificateCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        return CertificateChainCleaner2.build(trustManager)
            ?: super.buildCertificateCleaner(trustManager)
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        val socketAdapter = socketAdapters.find { it.isSocketSupported(sslSocket) }
        socketAdapter?.configureSocket(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? =
        socketAdapters.find {
            it.isSocketSupported(sslSocket)
        }?.getSelectedProtocol(sslSocket)

    @SuppressLint("NewApi")
    override fun isCleartextPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    private val socketAdapters: List<TlsSocketAdapter> =
        listOfNotNull(
            PlatformSocketAdapters.buildIfSupported(),
            DelegatingSocketAdapter(ProviderSocketAdapter.instance.factory()),
            DelegatingSocketAdapter(SecureRandomProvider.instance.provider()),
            DelegatingSocketAdapter(PlatformHolder.instance.platform())
        ).filter(TlsSocketAdapter::isAvailable)
}
