package unnamed

/**
 * A mutable list that counts its structural changes, so a view over a part of it can tell that
 * the list changed past it, and that removes or retains over a range of indices in one step.
 */
interface VersionedList<T> : MutableList<T> {

    /**
     * How many structural changes (adds and removes) the list has had so far.
     */
    fun modificationCount(): Int

    /**
     * Removes the elements from [fromIndex] (inclusive) to [toIndex] (exclusive).
     */
    fun removeRange(fromIndex: Int, toIndex: Int)

    /**
     * Keeps, from [start] (inclusive) to [end] (exclusive), only the elements that [elements]
     * holds; returns how many it removed.
     */
    fun retainAllInRange(elements: Collection<T>, start: Int, end: Int): Int
}
