package unnamed

/**
 * Window insets in pixels, as the screens pad their content by them (see [StateSourceProvider]).
 */
data class InsetsState(
    val top: Int,
    val bottom: Int,
) {
    companion object {
        /**
         * No insets, until the window reports its own.
         */
        val Initial = InsetsState(top = 0, bottom = 0)
    }
}
