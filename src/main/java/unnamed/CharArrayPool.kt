/*
 * Hands out char arrays of size 128 from the inherited pool through obtain, and returns them to it
 * through recycle.
 */
package unnamed

object CharArrayPool : ArrayPool() {
    fun recycle(array: CharArray) {
        put(array)
    }

    fun obtain(): CharArray {
        return super.get(128)
    }
}
