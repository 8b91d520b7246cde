/*
 * Immutable snapshot of four network flags: connected, validated, metered and not roaming.
 */
package unnamed

data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean
)
