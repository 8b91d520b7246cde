package unnamed

/**
 * A resource that can be closed with a suspending call as well as released.
 */
interface SuspendableResource {
    /**
     * Two ways to free the resource: release() for any caller, suspendClose() for callers that can
     * suspend.
     */
    fun release()
    suspend fun suspendClose()
}
