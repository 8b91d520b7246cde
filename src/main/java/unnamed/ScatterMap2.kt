package unnamed

/**
 * A container for a mapping from key objects to value objects.
 * Keys and values are kept in parallel arrays instead of entry objects.
 */
public abstract class ScatterMap2<K, V> private constructor() {
    /**
     * Number of occupied entries; count returns it.
     */
    @JvmField
    public var size: Int = 0

    /**
     * Slot indices wrap with `and mask`, so mask + 1 slots are addressed and the capacity getter
     * returns mask.
     */
    @JvmField
    public var mask: Int = 0

    /**
     * One control byte per slot, packed eight to a Long; a byte below 0x80 marks an occupied slot.
     * Starts as one group of a sentinel and empty slots, so lookups before any allocation find no key.
     */
    @JvmField
    public var control: LongArray = longArrayOf(-0x7f7f7f7f7f7f7f01L, -1L)

    @JvmField
    public var keys: Array<Any?> = SortedArrayUtils.EMPTY_OBJECTS

    /**
     * Starts as the same empty array as keys.
     */
    @JvmField
    public var values: Array<V?> = keys as Array<V?>

    public val capacity: Int
        get() = mask

    public val count: Int
        get() = size

    /**
     * Returns `true` if this map contains the specified [key], `false` otherwise.
     */
    public fun containsKey(key: K): Boolean {
        val hash1: Int
        val hash2: Int
        // Scatter the key's hash code: the upper bits pick the first group, the lower 7 bits are matched
        key.hashCode().let {
            // Example: if rehash is 0x12345678, hash2 is 0x78 and hash1 is 0x2468AC.
            val hash = it * -862048943
            val rehash = hash xor (hash shl 16)
            hash1 = rehash ushr 7
            hash2 = rehash and 0x7F
        }

        var index = hash1 and mask
        var probeOffset = 0

        while (true) {
            // Load the 8 control bytes starting at index
            val slotOffset = index shr 3
            val bitOffset = (index and 7) shl 3
            // Joins two Longs for groups that straddle a word, so control needs one Long past the
            // last slot's. JVM shift counts are taken mod 64, so the sign mask zeroes the second
            // word when bitOffset is 0.
            val g = (control[slotOffset] ushr bitOffset) or ((control[slotOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))

            // XOR turns every control byte equal to hash2 into zero.
            val m = hash2 * 0x0101010101010101L xor g
            // Sets bit 7 of each zero byte. A borrow can mark a byte above a real match, so the
            // key check below is still needed.
            var match = m.inv() and (m - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (match != 0L) {
                // Trailing zeros divided by 8 give the byte position inside the group.
                val slot = ((match.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[slot] == key) {
                    return true
                }
                // Clears the lowest candidate bit.
                match = match and (match - 1L)
            }

            // Stop probing once the group holds an empty slot
            if ((g and (g.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }

            // The step grows by 8 each round (8, 16, 24), so the probe offsets add up to a
            // triangular sequence.
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    /**
     * Returns `true` if this map contains the specified [key], `false` otherwise.
     */
    public fun hasKey(key: K): Boolean {
        val hash1: Int
        val hash2: Int
        // Scatter the key's hash code: the upper bits pick the first group, the lower 7 bits are matched
        key.hashCode().let {
            val hash = it * -862048943
            val rehash = hash xor (hash shl 16)
            hash1 = rehash ushr 7
            hash2 = rehash and 0x7F
        }

        var index = hash1 and mask
        var probeOffset = 0

        while (true) {
            // Load the 8 control bytes starting at index
            val slotOffset = index shr 3
            val bitOffset = (index and 7) shl 3
            val g = (control[slotOffset] ushr bitOffset) or ((control[slotOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))

            val m = hash2 * 0x0101010101010101L xor g
            var match = m.inv() and (m - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (match != 0L) {
                val slot = ((match.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[slot] == key) {
                    return true
                }
                match = match and (match - 1L)
            }

            // Stop probing once the group holds an empty slot
            if ((g and (g.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }

            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    /**
     * Returns the value stored for the specified [key], or `null` if there is none.
     */
    public operator fun get(key: K): V? {
        val hash1: Int
        val hash2: Int
        // Scatter the key's hash code: the upper bits pick the first group, the lower 7 bits are matched
        key.hashCode().let {
            val hash = it * -862048943
            val rehash = hash xor (hash shl 16)
            hash1 = rehash ushr 7
            hash2 = rehash and 0x7F
        }

        var index = hash1 and mask
        var probeOffset = 0

        while (true) {
            // Load the 8 control bytes starting at index
            val slotOffset = index shr 3
            val bitOffset = (index and 7) shl 3
            val g = (control[slotOffset] ushr bitOffset) or ((control[slotOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))

            val m = hash2 * 0x0101010101010101L xor g
            var match = m.inv() and (m - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (match != 0L) {
                val slot = ((match.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[slot] == key) {
                    // A present key may map to null, so a null result alone cannot show absence.
                    return values[slot] as V
                }
                match = match and (match - 1L)
            }

            // Stop probing once the group holds an empty slot
            if ((g and (g.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return null
            }

            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }


    public fun isNotEmpty(): Boolean = size != 0

    public fun isEmpty(): Boolean = size == 0

    /**
     * Returns a string representation of this map. The format of the
     * string representation is implementation dependent.
     */
    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }

        val s = StringBuilder()
        s.append('{')
        var index = 0

        val m = control
        // The last Long is never scanned; it only pads group loads.
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // Skip groups that hold no occupied slot
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // Evaluates to 7 for the last scanned Long and 8 otherwise. Example: lastIndex 3
                // and i 3 give 7.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A control byte below 0x80 marks an occupied slot
                    if ((slot and 0xFFL) < 0x80L) {
                        val slotIndex = (i shl 3) + j
                        val k = keys[slotIndex]
                        val v = values[slotIndex]
                        // A map stored inside itself prints as "(this)" instead of recursing.
                        s.append(if (k === this) "(this)" else k).append('=').append(if (v === this) "(this)" else v)
                        // The separator is written only between entries, counted against size.
                        if (++index < size) s.append(',').append(' ')
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
        }
        s.append('}')
        return s.toString()
    }

    /**
     * Compares the specified [other] object with this map for equality.
     * @param other the object to be compared with this map.
     * @return `true` if the specified object is equal to this map.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ScatterMap2<*, *>) {
            return false
        }

        // With equal counts, finding every entry of this map in other is enough.
        if (other.count != count) {
            return false
        }

        @Suppress("UNCHECKED_CAST")
        other as ScatterMap2<Any?, Any?>

        val m = control
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // Skip groups that hold no occupied slot
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A control byte below 0x80 marks an occupied slot
                    if ((slot and 0xFFL) < 0x80L) {
                        val slotIndex = (i shl 3) + j
                        val k = keys[slotIndex]
                        val v = values[slotIndex]
                        // A null value needs hasKey, because get also returns null for an absent
                        // key.
                        if ((if (v == null) other.get(k) != null || !other.hasKey(k) else v != other[k])) {
                            return false
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return true
            }
        }

        return true
    }

    /**
     * Returns the hash code of this map.
     * @return the hash code of this map.
     */
    override fun hashCode(): Int {
        var result = 0
        val m = control
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // Skip groups that hold no occupied slot
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A control byte below 0x80 marks an occupied slot
                    if ((slot and 0xFFL) < 0x80L) {
                        val slotIndex = (i shl 3) + j
                        val k = keys[slotIndex]
                        val v = values[slotIndex]
                        // The sum does not depend on slot order, so equal maps with different
                        // layouts hash alike. A null key or value contributes 0.
                        result += k.hashCode() xor v.hashCode()
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return result
            }
        }
        return result
    }
}
