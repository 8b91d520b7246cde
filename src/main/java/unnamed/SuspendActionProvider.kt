package unnamed

/**
 * Wrapper for suspend action provider.
 */
interface SuspendActionProvider {
    /**
     * Reading the value suspends, so callers need a coroutine.
     */
    val suspendAction: suspend () -> String
}
