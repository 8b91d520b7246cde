package unnamed

/**
 * Exposes the positions of laid out items.
 */
internal interface ItemPositions<T> {
    /**
     * The item found at [position], searching upwards when [searchUpwards] is set.
     */
    fun findItemAt(position: Float, searchUpwards: Boolean): T

    /** Returns the item found at [position]. */
    fun itemAt(position: Float): T

    /**
     * Returns the position of [value].
     */
    fun getPositionOf(value: T): Float

    /**
     * Whether [value] is one of the current items.
     */
    fun containsItem(value: T): Boolean

    /** The current start position of the item-covered range. */
    val startPosition: Float

    /** The current end position of the item-covered range. */
    val endPosition: Float

    /** The current number of items. */
    val itemCount: Int
}
