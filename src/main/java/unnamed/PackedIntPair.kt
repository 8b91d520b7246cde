/*
 * Stores two Ints in one Long, first in the high 32 bits and second masked into the low 32.
 */
package unnamed

@JvmInline
internal value class PackedIntPair(val packedValue: Long) {
    constructor(first: Int, second: Int) :
        this((first.toLong() shl 32) or (second.toLong() and 0xffffffffL))

    inline val first get() = (packedValue shr 32).toInt()
    inline val second get() = (packedValue and 0xffffffffL).toInt()

    override fun toString(): String = "($first, $second)"
}
