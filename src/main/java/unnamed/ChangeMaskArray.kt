/*
 * Keeps ten int slots plus a bit mask recording which slots were written, so readers can tell
 * stored values from defaults.
 */
package unnamed

internal class ChangeMaskArray {
    /**
     * Bit n set means slot n holds a put value; no method here clears a bit.
     */
    private var bitSet = 0

    private val values = IntArray(10)

    operator fun get(id: Int): Int {
        return values[id]
    }

    /**
     * Returns -1 when slot 1 was never put; the sibling accessors fall back to 0xFFFF,
     * Int.MAX_VALUE or the caller's default.
     */
    fun valueOfSlot1(): Int {
        return if (bitSet and 0b10 != 0) {
            values[1]
        } else {
            -1
        }
    }

    fun valueOfSlot7() = when {
        bitSet and 0b10_000_000 != 0 -> values[7]
        else -> 0xFFFF
    }

    fun valueOfSlot4() = if (bitSet and 0b10_000 != 0) values[4] else Int.MAX_VALUE

    fun valueOfSlot5(defaultValue: Int): Int {
        return if (bitSet and 0b100000 != 0) values[5] else defaultValue
    }

    fun contains(id: Int): Boolean {
        return bitSet and (1 shl id) != 0
    }

    fun putAll(other: ChangeMaskArray) {
        for (i in values.indices) {
            if (other.contains(i)) {
                put(i, other[i])
            }
        }
    }

    /**
     * Ids outside 0..9 are ignored; e.g. put(3, 5) sets bit 0b1000 and stores 5, and a repeat put
     * overwrites the value.
     */
    fun put(id: Int, value: Int): ChangeMaskArray {
        if (id in values.indices) {
            bitSet = bitSet or (1 shl id)
            values[id] = value
        }
        return this
    }

    val size: Int
        get() = bitSet.countOneBits()

    companion object
}
