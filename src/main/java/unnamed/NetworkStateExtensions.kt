/*
 * Reduces a ConnectivityManager's active network to ONLINE or OFFLINE, with ONLINE requiring a
 * network that is connected or connecting.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal fun ConnectivityManager.networkState(): ConnectivityState = activeNetworkState()

@SuppressLint("MissingPermission")
private fun ConnectivityManager.activeNetworkState(): ConnectivityState {
    val isConnectedOrConnecting = activeNetworkInfo?.isConnectedOrConnecting == true

    // Online only when the active network is also validated
    val isValidated = isActiveNetworkValidated()
    return when {
        isConnectedOrConnecting && isValidated -> ConnectivityState.ONLINE
        else -> ConnectivityState.OFFLINE
    }
}

@SuppressLint("MissingPermission")
private fun ConnectivityManager.isActiveNetworkValidated(): Boolean = try {
    val nc = getNetworkCapabilities(activeNetwork)
    nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
} catch (e: SecurityException) {
    false
}

internal fun ConnectivityState.isOffline() = this == ConnectivityState.OFFLINE
