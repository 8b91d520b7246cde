package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Padding in Float units. Left and right depend on the layout direction; top and bottom do not.
 */
internal interface ContentPadding {
    /**
     * Returns the top padding value.
     */
    fun calculateTopPadding(): Float

    /**
     * Returns the bottom padding value.
     */
    fun calculateBottomPadding(): Float

    /**
     * Returns the left padding value for the given [layoutDirection].
     */
    fun calculateLeftPadding(
        layoutDirection: LayoutDirection
    ): Float

    /**
     * Returns the right padding value for the given [layoutDirection].
     */
    fun calculateRightPadding(
        layoutDirection: LayoutDirection
    ): Float
}
