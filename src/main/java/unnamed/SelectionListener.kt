package unnamed

/**
 * No Selection changed listener
 */
fun interface SelectionListener {
    /**
     * As a fun interface it can be implemented by a lambda taking the Boolean.
     */
    fun onSelectionChanged(noSelection: Boolean)
}
