package unnamed

/**
 * A collection of items that can be iterated over.
 */
interface ItemCollection<out T> : Collection<T>
