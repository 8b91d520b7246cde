/*
 * Returns activeNetwork, which is null when no network is active.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.getActiveNetworkOrNull(): Network? = activeNetwork
