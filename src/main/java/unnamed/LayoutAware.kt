package unnamed

internal interface LayoutAware : sq2 {
    val layoutDirection: h75
    /**
     * Defaults to false; implementers override it to become dismissible.
     */
    fun isDismissible() = false
}
