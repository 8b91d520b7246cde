package unnamed

/**
 * Declares no members of its own; T is invariant, as in [ValueConverter].
 */
interface ValueSource<T> : ValueConverter<T>
