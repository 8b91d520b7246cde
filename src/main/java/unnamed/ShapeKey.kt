package unnamed

/**
 * Corner sizes that a component's token files name instead of fixed shapes.
 */
enum class ShapeKey {
    CornerNone,
    CornerSmall,
    CornerMedium,
}
