package unnamed

/**
 * Declares no members of its own; T is covariant (out).
 */
interface ValueSource<out T> : ValueConverter<T>
