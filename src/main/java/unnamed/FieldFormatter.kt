package unnamed

/**
 * A formatter of one field of a [T] (a number padded to its digits, say); its implementations
 * check their settings when built.
 */
interface FieldFormatter<in T>
