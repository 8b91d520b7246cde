package unnamed

/**
 * The two actions a dialog offers, e.g. "retry" and "continue"; the dialog calls one of them when
 * its button is pressed.
 */
interface ClickCallbacks {
    val primaryCallback: () -> Unit
    val secondaryCallback: () -> Unit
}
