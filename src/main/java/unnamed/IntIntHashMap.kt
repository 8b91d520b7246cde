package unnamed

import kotlin.math.max

/**
 * [ht4] which uses [Int] keys and [Int] values.
 * See [ht4] for more explanation.
 */
class IntIntHashMap(initialCapacity: Int = 6) :
    ht4() {
    /**
     * Number of inserts allowed into empty slots before rehashOrGrow must run. It is reset to
     * xx8.c(d()) minus the size e.
     */
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            ht8.a("Capacity must be a positive value.")
        }
        // A negative capacity goes to ht8.a. The requested size is mapped through xx8.g before
        // allocating.
        allocate(xx8.g(initialCapacity))
    }

    /**
     * Associate the specified [value] with the specified [key] in this map.
     *
     * If the map previously contained a mapping for the key, the old value is replaced.
     */
    operator fun set(key: Int, value: Int) {
        // When the key is absent, findKeyIndex has already claimed a slot and counted it in e, so
        // the key must be written here.
        var index: Int = findKeyIndex(key)
        if (index < 0) {
            index = index.inv()
        }
        b[index] = key
        c[index] = value
    }

    /**
     * Example: d = 15 and e = 11 gives 352 <= 375, so the table is rehashed in place. With e = 12,
     * 384 > 375, so it grows. ULong keeps the products from overflowing.
     */
    private fun rehashOrGrow() {
        if (d > 8 && e.toULong() * 32UL <= d.toULong() * 25UL) {
            // Rehash in place if the current size is <= 25/32 of capacity.
            rehashInPlace()
        } else {
            resize(xx8.e(d))
        }
    }

    private fun rehashInPlace() {
        val metadata = a
        val capacity = d
        val keys = b
        val values = c
        xx8.a(metadata, capacity)

        var i = 0
        var swapIndex = -1
        while (i != capacity) {
            val groupIndex = i shr 3
            val shift = (i and 7) shl 3
            val slot = (metadata[groupIndex] shr shift) and 0xffL
            if (slot == 128L) {
                // Empty slot: remember it as a place to swap through.
                swapIndex = i
                i++
                continue
            }
            if (slot == 254L) {
                // Slot marked for rehashing.
                val hash = keys[i].hashCode() * -862048943
                val spread = hash xor (hash shl 16)
                val hash1 = spread ushr 7
                val newIndex = findEmptySlot(hash1)
                val probeStart = hash1 and capacity
                // Groups are compared relative to probeStart. If the new slot falls in the same
                // group as i, the entry stays put and only its tag is rewritten.
                if (((newIndex - probeStart) and capacity) / 8 != ((i - probeStart) and capacity) / 8) {
                    // The element is not in its ideal group.
                    val newGroupIndex = newIndex shr 3
                    val newGroup = metadata[newGroupIndex]
                    val newShift = (newIndex and 7) shl 3
                    if (((newGroup shr newShift) and 0xffL) == 128L) {
                        // Empty destination: move the entry and clear this slot.
                        metadata[newGroupIndex] =
                            (newGroup and (0xffL shl newShift).inv()) or ((spread and 0x7f).toLong() shl newShift)
                        metadata[groupIndex] =
                            (metadata[groupIndex] and (0xffL shl shift).inv()) or (128L shl shift)
                        keys[newIndex] = keys[i]
                        keys[i] = 0
                        values[newIndex] = values[i]
                        values[i] = 0
                        swapIndex = i
                    } else {
                        // The destination also waits for rehashing: swap both
                        // entries and retry this position.
                        metadata[newGroupIndex] =
                            ((spread and 0x7f).toLong() shl newShift) or (newGroup and (0xffL shl newShift).inv())
                        // swapIndex holds the displaced entry during the three-way swap. If no
                        // empty slot has been seen yet, one is taken from xx8.b starting after i.
                        if (swapIndex == -1) {
                            swapIndex = xx8.b(metadata, i + 1, capacity)
                        }
                        keys[swapIndex] = keys[newIndex]
                        keys[newIndex] = keys[i]
                        keys[i] = keys[swapIndex]
                        values[swapIndex] = values[newIndex]
                        values[newIndex] = values[i]
                        values[i] = values[swapIndex]
                        // Decrement so the following i++ revisits this slot, which now holds the
                        // swapped-in entry that still awaits rehashing.
                        i--
                    }
                    // Mirror cloned ctrl bytes.
                    metadata[metadata.lastIndex] = (metadata[0] and 0x00ffffffffffffffL) or Long.MIN_VALUE
                    i++
                    continue
                }
                metadata[groupIndex] =
                    ((spread and 0x7f).toLong() shl shift) or ((0xffL shl shift).inv() and metadata[groupIndex])
                metadata[metadata.lastIndex] = (metadata[0] and 0x00ffffffffffffffL) or Long.MIN_VALUE
            }
            i++
        }
        updateGrowthLeft()
    }

    private fun findEmptySlot(hash1: Int): Int {
        val probeMask = d
        var probeOffset = hash1 and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = a
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            // Reads 8 control bytes starting at probeOffset, spanning two longs. On the JVM, Long
            // shl 64 equals shl 0, so the mask zeroes the upper part when shift is 0.
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[groupIndex] ushr shift)
            // Return the first empty or deleted slot.
            val emptyOrDeleted = group and (group.inv() shl 7) and -9187201950435737472L
            if (emptyOrDeleted != 0L) {
                return (probeOffset + (emptyOrDeleted.countTrailingZeroBits() shr 3)) and probeMask
            }
            // The probe step grows by one group each round: +8, then +16, then +24, each wrapped
            // by the capacity mask.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }

    /**
     * Returns the index of [key], or the inverted index of the slot that was
     * claimed for it when the key is absent.
     */
    private fun findKeyIndex(key: Int): Int {
        // Spread the key's hash; its low 7 bits are stored in the metadata.
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val hash1 = spread ushr 7
        val hash2 = spread and 0x7f
        val probeMask = d
        var probeOffset = hash1 and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = a
            val groupIndex = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[groupIndex] ushr shift)
            val suffix = hash2.toLong()
            val matches = group xor (suffix * 72340172838076673L)
            var candidates = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L
            while (candidates != 0L) {
                val testIndex = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and probeMask
                // A tag match can be a false positive, so the full key is compared.
                if (b[testIndex] == key) {
                    return testIndex
                }
                candidates = candidates and (candidates - 1L)
            }
            if (((group.inv() shl 6) and group and -9187201950435737472L) != 0L) {
                // The key is absent: claim the first empty or deleted slot.
                var newIndex = findEmptySlot(hash1)
                // Reusing a slot tagged 254 does not consume growth. Only an empty slot with no
                // growth left forces a rehash or resize, after which the slot is searched again in
                // the new layout.
                if (growthLeft == 0 && ((a[newIndex shr 3] shr ((newIndex and 7) shl 3)) and 0xffL) != 254L) {
                    rehashOrGrow()
                    newIndex = findEmptySlot(hash1)
                }
                e += 1
                val newMetadata = a
                val newGroupIndex = newIndex shr 3
                val newGroup = newMetadata[newGroupIndex]
                val newShift = (newIndex and 7) shl 3
                // Only filling an empty (128) slot uses up growthLeft.
                growthLeft -= if (((newGroup shr newShift) and 0xffL) == 128L) 1 else 0
                val mask = d
                val updated = ((0xffL shl newShift).inv() and newGroup) or (suffix shl newShift)
                newMetadata[newGroupIndex] = updated
                // Mirror cloned ctrl bytes.
                newMetadata[(((newIndex - 7) and mask) + (mask and 7)) shr 3] = updated
                return newIndex.inv()
            }
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = xx8.c(d()) - e
    }

    /**
     * Example: capacity 7 gives (22 and -8) shr 3 = 2 longs, which covers the 7 slots, the
     * sentinel byte and the mirrored bytes.
     */
    private fun allocateControl(capacity: Int) {
        // Capacity 0 shares the xx8.a array instead of allocating. clear relies on this identity
        // so it never writes into the shared array.
        val control = if (capacity == 0) xx8.a else (
                LongArray(
                    ((capacity + 15) and 7.inv()) shr 3
                ).apply {
                    this.fill(-9187201950435737472L)
                }

                )
        a = control
        // Mark the slot after the last one as the sentinel.
        val groupIndex = capacity shr 3
        val sentinel = 0xffL shl ((capacity and 7) shl 3)
        control[groupIndex] = (control[groupIndex] and sentinel.inv()) or sentinel
        updateGrowthLeft()
    }

    private fun allocate(initialCapacity: Int) {
        // A positive request gets at least 7 slots. A request of zero yields an empty table.
        d = if (initialCapacity > 0) max(
            7,
            xx8.f(initialCapacity)
        ) else 0

        allocateControl(d)
        b = IntArray(d)
        c = IntArray(d)
    }

    private fun resize(newCapacity: Int) {
        // preserve old fields that we are moving into place
        val oldControl = a
        val oldKeys = b
        val oldValues = c
        val oldCapacity = d

        // allocate new arrays based on the new capacity
        allocate(newCapacity)

        // transfer the [oldCapacity] number of elements
        // from [oldKeys] and [oldValues] to the new keys and values
        val newControl = a
        val newKeys = b
        val newValues = c
        val newMask = d

        for (i in 0 until oldCapacity) {
            // Tags below 128 mark occupied slots. Empty (128) and higher tags are skipped.
            val full = ((oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xffL) < 128L

            if (full) {
                val key = oldKeys[i]
                val hash = key.hashCode() * -862048943
                val spread = hash xor (hash shl 16)
                val index = findEmptySlot(spread ushr 7)

                val groupIndex = index shr 3
                val shift = (index and 7) shl 3
                val updated = (newControl[groupIndex] and (0xffL shl shift).inv()) or
                    ((spread and 0x7f).toLong() shl shift)
                newControl[groupIndex] = updated
                newControl[(((index - 7) and newMask) + (newMask and 7)) shr 3] = updated
                newKeys[index] = key
                newValues[index] = oldValues[i]
            }
        }
    }

    /**
     * Removes all entries from this map.
     */
    fun clear() {
        e = 0
        // The shared empty control array must never be filled. After the refill, the sentinel byte
        // is restored.
        if (a !== xx8.a) {
            a.fill(-9187201950435737472L)
            val control = a
            val capacity = d
            val groupIndex = capacity shr 3
            val sentinel = 0xffL shl ((capacity and 7) shl 3)
            control[groupIndex] = (control[groupIndex] and sentinel.inv()) or sentinel
        }
        updateGrowthLeft()
    }
}
