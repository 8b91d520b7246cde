package unnamed

/**
 * The checks of list iterators.
 */
object ListUtils {

    /**
     * Throws [IndexOutOfBoundsException] unless [index] is in 0 until [size].
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index !in 0 until size) {
            throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
        }
    }

    /**
     * Throws the [IllegalStateException] of a set() that no next() or previous() went before.
     */
    fun throwSetStateError(): Nothing = throw IllegalStateException(
        "Cannot call set before the first call to next() or previous() or immediately after a call to add() or remove()"
    )
}
