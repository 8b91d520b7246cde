package unnamed

/**
 * Declares no members of its own; it only marks Density implementations.
 */
interface ConnectionMarker : Density
