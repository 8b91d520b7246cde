package unnamed

/**
 * Drawables of the app theme, by the names the screens use.
 */
object Theme {
    object Drawable {
        /** The toolbar's back arrow. */
        val ArrowLeftIcon = R.drawable.ic_arrow_left
    }
}
