/*
 * Six sheet states: hidden, three resting heights, and dragging and settling.
 */
package unnamed

public enum class SheetState {
    HIDDEN,
    COLLAPSED,
    EXPANDED,
    DRAGGING,
    SETTLING,
    HALF_EXPANDED,
}
