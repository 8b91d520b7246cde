package unnamed

/**
 * The checks of lists and their iterators.
 */
object ListChecks {

    /**
     * Throws [IndexOutOfBoundsException] unless [index] is in 0 until [size].
     */
    fun checkIndex(index: Int, size: Int) {
        if (index !in 0 until size) {
            throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
        }
    }

    /**
     * Throws the [UnsupportedOperationException] of a change through a read-only iterator.
     */
    fun unsupportedModification(): Nothing =
        throw UnsupportedOperationException("Operation is not supported for read-only collection")

    /**
     * Throws the [IllegalStateException] of a set() that no next() or previous() went before.
     */
    fun throwSetStateError(): Nothing = throw IllegalStateException(
        "Cannot call set before the first call to next() or previous() or immediately after a call to add() or remove()"
    )
}
