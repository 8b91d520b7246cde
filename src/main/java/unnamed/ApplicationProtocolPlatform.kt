/*
 * Overrides the platform's TLS hooks: before the handshake the offered protocol names are written
 * into the socket's parameters, and afterwards the negotiated name is read back. A companion
 * check, run once, decides whether instances may be created at all.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

/**
 * Negotiates the application protocol (ALPN) through the SSLParameters and SSLSocket APIs available
 * since Java 9.
 */

open class ApplicationProtocolPlatform : Platform() {

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        val sslParameters = sslSocket.sslParameters
        sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        sslSocket.sslParameters = sslParameters
    }

    /**
     * An empty string (ALPN unused) and null (not yet decided) both become null, as does an
     * UnsupportedOperationException.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = try {
        sslSocket.applicationProtocol.let { protocol ->
            if (protocol == null || protocol == "") null else protocol
        }
    } catch (_: UnsupportedOperationException) {
        null
    }

    companion object {

        /**
         * A numeric version decides alone: "11" gives true, while "1.8" yields null from
         * toIntOrNull, so the reflective probe for getApplicationProtocol decides instead.
         */
        private val SUPPORTS_ALPN: Boolean = run {
            System.getProperty("java.specification.version")?.toIntOrNull()?.let { version -> version >= 9 }
                ?: try {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                } catch (_: NoSuchMethodException) {
                    false
                }
        }

        fun isSupported() = SUPPORTS_ALPN
        fun createIfSupported(): ApplicationProtocolPlatform? = if (isSupported()) ApplicationProtocolPlatform() else null
    }
}
