package unnamed

/**
 * Tells whether the device is rooted.
 */
interface RootDetector {
    suspend fun checkRoot(): RootStatus
}
