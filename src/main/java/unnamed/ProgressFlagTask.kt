package unnamed

/**
 * Marks a view model whose work reports its outcome through success and failure events.
 */
interface ProgressFlagTask
