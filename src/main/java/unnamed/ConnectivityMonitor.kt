/*
 * Reports whether any network has internet access, both when asked and by pushing each change to a
 * listener. Construction registers a callback for internet-capable networks, and each availability
 * or loss rechecks all networks. shutdown unregisters the callback and must be called to stop
 * notifications.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class ConnectivityMonitor(
	private val connectivityManager: ConnectivityManager,
	private val listener: NetworkMonitor.Listener,
) : NetworkMonitor {

	private val networkCallback = object : ConnectivityManager.NetworkCallback() {
		override fun onAvailable(network: Network) {
			notifyNetwork(
				network = network,
				isOnline = true,
			)
		}

		override fun onLost(network: Network) {
			notifyNetwork(
				network = network,
				isOnline = false,
			)
		}
	}

	private val Network.isOnline: Boolean
		get() {
			val networkCapabilities = connectivityManager.getNetworkCapabilities(this)
			// A null capabilities result counts as offline.
			return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
		}

	init {
		connectivityManager.registerNetworkCallback(
			NetworkRequest.Builder()
				.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				.build(),
			networkCallback
		)
	}

	// The changed network's capabilities may not be updated yet, so its new state is taken from the callback.
	private fun notifyNetwork(
		network: Network,
		isOnline: Boolean,
	) = listener.onStateChanged(
		isOnline = connectivityManager.getAllNetworks()
			.any { currentNetwork ->
				when (currentNetwork) {
					// For example, when the only network is lost the result is false even if its
					// capabilities still list internet.
					network -> isOnline
					else -> currentNetwork.isOnline
				}
			}
	)

	override fun isOnline(): Boolean {
		return connectivityManager.getAllNetworks()
			.any { network -> network.isOnline }
	}

	override fun shutdown() {
		connectivityManager.unregisterNetworkCallback(networkCallback)
	}
}
