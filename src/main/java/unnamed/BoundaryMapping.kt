/*
 * Adapts two abstract offset steppers to BoundaryFinder. precedingOffset and followingOffset pass
 * straight through, while previousBoundary and nextBoundary add a check one step further.
 */
package unnamed

abstract class BoundaryMapping : BoundaryFinder {
    abstract fun previousOffset(offset: Int): Int
    abstract fun nextOffset(offset: Int): Int

    override fun previousBoundary(offset: Int): Int {
        val prev = previousOffset(offset)
        if (prev == -1) return -1
        // If prev has no predecessor of its own, the result is -1 even though prev exists;
        // nextBoundary applies the same rule going forward.
        if (previousOffset(prev) == -1) return -1

        return prev
    }

    override fun followingOffset(offset: Int): Int = nextOffset(offset)
    override fun precedingOffset(offset: Int): Int = previousOffset(offset)

    override fun nextBoundary(offset: Int): Int {
        val next = nextOffset(offset)
        if (next == -1) return -1
        if (nextOffset(next) == -1) return -1
        return next
    }
}
