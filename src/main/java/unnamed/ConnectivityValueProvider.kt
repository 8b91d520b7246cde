/*
 * Turns the system's default network callbacks into a status flow. Each callback ignores its
 * arguments and re-reads the whole state through isConnected. distinctUntilChanged drops repeated
 * values, so collectors see only real changes between ONLINE and OFFLINE.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's network status from [ConnectivityManager]: connected while the default network
 * offers internet access.
 */
class ConnectivityValueProvider(
    private val connectivityManager: ConnectivityManager
) : ValueProvider2 {

    override fun getCurrent(): ChargeState =
        if (isConnected()) ChargeState.ONLINE else ChargeState.OFFLINE

    /**
     * Emits the current status at once, then every change of the default network.
     */
    override fun getFlow(): Flow<ChargeState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(getCurrent())
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                trySend(getCurrent())
            }

            override fun onLost(network: Network) {
                trySend(getCurrent())
            }
        }
        // The current status is sent before the callback is registered, so a collector gets a
        // value at once even if no callback fires.
        trySend(getCurrent())
        connectivityManager.registerDefaultNetworkCallback(callback)
        // awaitClose keeps the flow open until the collector cancels, then unregisters the
        // callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    private fun isConnected(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // With no active network or no capabilities the result is false; otherwise the internet
        // capability alone decides.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
