/*
 * Two-valued network status: either online or offline.
 */
package unnamed

enum class ConnectivityState { ONLINE, OFFLINE }
