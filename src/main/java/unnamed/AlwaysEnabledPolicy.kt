/*
 * Network monitor reporting online unconditionally; shutdown has nothing to release.
 */
package unnamed

class AlwaysEnabledPolicy : NetworkMonitor {

    override fun isOnline(): Boolean {
        return true
    }

    override fun shutdown() {
        // no-op
    }
}
