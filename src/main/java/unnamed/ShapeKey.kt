package unnamed

/**
 * Corner sizes that a component's token files name instead of fixed shapes.
 */
enum class ShapeKey {
    CornerNone,
    CornerSmall,
    CornerMedium,
    CornerFull,
}

/** The token files' other name for [ShapeKey]. */
typealias ShapeKeyTokens = ShapeKey
