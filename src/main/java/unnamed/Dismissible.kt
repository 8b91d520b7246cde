package unnamed

/**
 * Lets callers filter out items that have been dismissed.
 */
interface Dismissible {
    /**
     * Whether this item has been dismissed.
     */
    fun isDismissed(): Boolean
}
