package unnamed

interface ActionHandler : StateHolder7 {
    /**
     * Suspending, so callers must run it from a coroutine.
     */
    suspend fun handleAction(action: ChargeAction): Boolean
}
