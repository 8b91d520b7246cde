/*
 * Contract returning the indices before and after a given index.
 */
package unnamed

interface IndexNeighbors {
    fun previousIndices(current: Int): IntArray
    fun nextIndices(current: Int): IntArray
}
