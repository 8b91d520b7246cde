package unnamed

/**
 * Allows to register a listener.
 */
internal interface DragListenerRegistrar {
    /**
     * Adds a listener for drag and drop events.
     */
    fun registerListener(listener: DragAndDropListener)
}
