/*
 * Thin ConnectivityManager and NetworkCapabilities extensions that forward directly to the
 * matching platform calls, such as capability lookup for a network.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getCapabilitiesExtension(network: Network): NetworkCapabilities? {
    // Null when the system does not know the network.
    return this.getNetworkCapabilities(network)
}

fun NetworkCapabilities.hasCapabilityExtension(capability: Int): Boolean {
    return this.hasCapability(capability)
}

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    this.unregisterNetworkCallback(networkCallback)
}
