package unnamed

/**
 * Declaration order fixes the ordinals: Ltr is 0, Rtl is 1.
 */
enum class LayoutDirection {
    /** Left to right */
    Ltr,
    /** Right to left */
    Rtl
}
