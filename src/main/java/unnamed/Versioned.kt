package unnamed

/**
 * Base class for objects that carry a version number.
 */
sealed class Versioned<out T>(val version: Int)
