package unnamed

/**
 * Tells whether the device can reach the internet, and reports changes to a [Listener] until
 * [shutdown].
 */
interface NetworkMonitor {

    /** True while some network has internet access. */
    fun isOnline(): Boolean

    /** Stops watching the network; call once. */
    fun shutdown()

    /** Receives the new online state whenever a network comes or goes. */
    fun interface Listener {
        fun onStateChanged(isOnline: Boolean)
    }
}
