package unnamed

interface MapTypeController {

    val mapType: pp3<MapType>

    /**
     * Suspends the caller, so it must be called from a coroutine.
     */
    suspend fun awaitReady()
}
