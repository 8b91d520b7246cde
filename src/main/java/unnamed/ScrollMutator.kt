package unnamed

/**
 * Runs interactions through [mutate].
 */
internal interface ScrollMutator {
    /**
     * Runs [block] with the given priority.
     *
     * @param dragPriority priority of the interaction
     * @param block interaction to run
     */
    suspend fun mutate(dragPriority: InputMode, block: suspend PixelListener.() -> Unit)
}
