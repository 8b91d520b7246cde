package unnamed

/**
 * Both the bounds and the returned delta are packed into a Long.
 */
internal interface ScrollOffsetProvider {
    /**
     * Computes offset delta based on the event
     *
     * @receiver scope in which the offset computation is performed
     * @param event event that occurred
     * @param bounds bounds, packed into a [Long]
     *
     * @return delta offset to apply for sources
     */
    fun sq2.computeOffset(event: wm7, bounds: Long): Long
}
