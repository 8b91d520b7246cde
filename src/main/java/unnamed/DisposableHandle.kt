package unnamed

/**
 * Declares no members beyond those inherited from Lifecycle.
 */
interface DisposableHandle : Lifecycle
