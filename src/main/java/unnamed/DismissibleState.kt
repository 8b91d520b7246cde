package unnamed

/**
 * Interface for dismissible state
 */
interface DismissibleState {
    val state: DismissibleContent
    /**
     * Takes no arguments and returns nothing, so any effect is visible only through state.
     */
    fun dismiss()
}
