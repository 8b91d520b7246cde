/*
 * Exposes a char array as a CharSequence whose length can be shortened without copying. truncate
 * caps the length at the array size, and substring and toString read only up to that length.
 */
package unnamed

import kotlin.math.min

internal class CharArrayBuffer(val buffer: CharArray) : CharSequence {
    override var length: Int = buffer.size

    fun truncate(newSize: Int) {
        length = min(buffer.size, newSize)
    }

    fun substring(startIndex: Int, endIndex: Int): String =
        buffer.concatToString(startIndex, min(endIndex, length))

    override fun get(index: Int): Char = buffer[index]
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        buffer.concatToString(startIndex, min(endIndex, length))

    override fun toString(): String = substring(0, length)
}
