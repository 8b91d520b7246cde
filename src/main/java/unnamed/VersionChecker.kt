package unnamed

/**
 * Suspends, so callers must run in a coroutine or another suspend function.
 */
interface VersionChecker {

    /**
     * Check if the given version is supported.
     *
     * @param versionId the id of the given version
     *
     * @return true if version is supported, false if not
     */
    suspend fun isVersionSupported(versionId: String) : Boolean
}
