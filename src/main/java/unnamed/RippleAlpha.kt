/*
 * Holds ripple alpha values for the dragged, focused, hovered and pressed states.
 */
package unnamed

data class RippleAlpha(
    val draggedAlpha: Float,
    val focusedAlpha: Float,
    val hoveredAlpha: Float,
    val pressedAlpha: Float
) {
    /**
     * Uses IEEE float comparison, so an instance holding NaN equals only itself by identity, and
     * 0.0f equals -0.0f.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleAlpha) return false
        return draggedAlpha == other.draggedAlpha &&
            focusedAlpha == other.focusedAlpha &&
            hoveredAlpha == other.hoveredAlpha &&
            pressedAlpha == other.pressedAlpha
    }
}
