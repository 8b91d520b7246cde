/*
 * Resolves hostnames to addresses. SYSTEM delegates to InetAddress and turns its
 * NullPointerException into UnknownHostException, so callers handle one declared failure type.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface Dns {
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        @JvmField
        val SYSTEM: Dns = SystemDns()

        private class SystemDns : Dns {
            override fun lookup(hostname: String): List<InetAddress> = try {
                InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                    initCause(e)
                }
            }
        }
    }
}
