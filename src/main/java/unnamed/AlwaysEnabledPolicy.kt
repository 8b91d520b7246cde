package unnamed

class AlwaysEnabledPolicy : NetworkMonitor {

    /**
     * Reports connected unconditionally and holds no resources to release.
     */
    override fun isConnected(): Boolean {
        return true
    }

    override fun shutdown() {
        // no-op
    }
}
