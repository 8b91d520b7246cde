package unnamed

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * An adapter only handles sockets it reports as supported. configureSocket takes the hostname and
 * application protocols, and getSelectedProtocol reads the negotiated result afterwards, returning
 * null when none was agreed.
 */
interface TlsSocketAdapter {
    /**
     * Determine whether this adapter supports the given socket.
     *
     * @param sslSocket The socket that has been connected.
     * @return Whether the socket is supported.
     */
    fun isSocketSupported(sslSocket: SSLSocket): Boolean

    /**
     * Determine whether this adapter is available in the current runtime.
     *
     * @return Whether the adapter is available.
     */
    fun isAvailable(): Boolean

    /**
     * Return the protocol negotiated by the connected socket.
     *
     * @param sslSocket The socket that has been connected.
     * @return The protocol negotiated or `null` if no protocol was negotiated.
     */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    /**
     * Configure the TLS connection.
     *
     * @param sslSocket The socket to be configured.
     * @param hostname The hostname of the connection.
     * @param protocols The application layer protocols supported.
     */
    fun configureSocket(sslSocket: SSLSocket, hostname: String, protocols: List<Protocol>)
}
