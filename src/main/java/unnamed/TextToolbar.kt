package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbarStatus

/**
 * Interface for text-based toolbars shown on text selection.
 */
interface TextToolbar {
    /**
     * Shows the text toolbar.
     *
     * @param rect the region of the text to focus.
     * @param onCopyRequested a lambda to be invoked on copy menu item click.
     * @param onPasteRequested a lambda to be invoked on paste menu item click.
     * @param onCutRequested a lambda to be invoked on cut menu item click.
     * @param onSelectAllRequested a lambda to be invoked on select all menu item click.
     */
    fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit),
        onPasteRequested: (() -> Unit),
        onCutRequested: (() -> Unit),
        onSelectAllRequested: (() -> Unit)
    )

    /** Hides the text toolbar. */
    fun hide()

    /** Returns the [TextToolbarStatus] of the text toolbar. */
    val status: TextToolbarStatus
}
