package unnamed

/**
 * Base class for objects that carry a version number.
 */
sealed class Versioned<T>(val version: Int)
