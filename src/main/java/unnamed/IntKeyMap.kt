/*
 * Keeps Int keys and values in parallel arrays indexed by slot, and the control words decide which
 * slots are live. Lookup, insertion and removal hash a key the same way: the high bits choose
 * where probing starts, and the low 7 bits are the byte matched against control. Groups of eight
 * slots are then scanned at steps of 8, 16, 24 and so on. Inserts use up growthLeft, and when it
 * hits zero the table is rehashed in place or resized. Removal leaves deleted markers so that
 * probe chains stay intact.
 */
package unnamed

/**
 * Open-addressing hash map with [Int] keys. Every slot has one control byte in [control]:
 * 0x80 marks an empty slot, 0xFE a deleted one, 0xFF the end sentinel, and values below 0x80
 * hold the low 7 bits of the key's hash. Probing checks groups of 8 control bytes at once.
 */
class IntKeyMap<V>(initialCapacity: Int = 6) : NodeSet<V>() {
  /**
   * Counts the empty slots that may still be filled before a rehash or resize; reusing a deleted
   * slot does not lower it.
   */
  private var growthLeft = 0

  init {
    if (initialCapacity < 0) {
      throwIllegalArgumentException("Capacity must be a positive value.")
    }
    allocate(initialCapacity.capacityForSize())
  }

  /**
   * Rehashes in place when capacity exceeds 8 and size is at most 25/32 of capacity, and grows
   * otherwise. Example: capacity 15 with size 10 gives 320 <= 375, so a rehash; size 12 gives 384
   * > 375, so a resize.
   */
  private fun rehashIfNeeded() {
    if (capacity > 8 &&
      size.toULong() * 32UL <= capacity.toULong() * 25UL
    ) rehash()
    else resize(capacity.nextCapacity())
  }

  /**
   * After the conversion call, 0x80 slots are remembered as free temporaries. Each 0xFE slot is
   * treated as an entry whose position must be worked out again with the same hash that lookups
   * use.
   */
  private fun rehash() {
    control.convertAllFullsToEnsDeleteds(capacity)
    var i = 0
    var firstMarkedAsDeletedAfterTransformation = -1

    while (i != capacity) {
      val field = control[i shr 3]
      val shift = (i and 7) shl 3
      val slotCtrl = (field shr shift) and 0xFFL

      when (slotCtrl) {
        0x80L -> firstMarkedAsDeletedAfterTransformation = i
        0xFEL -> {
          val scrambled = keys[i].hashCode() * -862048943
          val hash = scrambled xor (scrambled shl 16)
          val hash1 = hash ushr 7
          val insert = hash1.findEmptySlot()
          val insertedProbeIndex = hash1 and capacity

          run {
            // When the new slot and slot i fall in the same group of the probe sequence, probing
            // already finds the entry where it is, so only its control byte is rewritten.
            val capIndex = ((insert - insertedProbeIndex) and capacity) / 8
            val iIndex = ((i - insertedProbeIndex) and capacity) / 8
            if (capIndex != iIndex) {
              val insertField = control[insert shr 3]
              val insertShift = (insert and 7) shl 3
              val insertSlotCtrl = (insertField shr insertShift) and 0xFFL
              if (insertSlotCtrl == 0x80L) {
                // The target slot is empty: move the entry there and free the current slot
                val newInsertCtrl = hash and 0x7f
                val newInsertField = (insertField and (0xFFL shl insertShift).inv()) or
                  (newInsertCtrl.toLong() shl insertShift)
                control[insert shr 3] = newInsertField
                val newField = (control[i shr 3] and (0xffL shl shift).inv()) or (0x80L shl shift)
                control[i shr 3] = newField
                keys[insert] = keys[i]
                keys[i] = 0
                values[insert] = values[i]
                values[i] = null
                firstMarkedAsDeletedAfterTransformation = i
              } else {
                // The target holds another entry that is not yet placed. This entry's byte claims
                // the target, the two entries are swapped through the free slot, and slot i, whose
                // byte is still 0xFE, is processed again for the displaced entry.
                val newInsertCtrl = hash and 0x7f
                val newInsertField = (newInsertCtrl.toLong() shl insertShift) or
                  (insertField and (0xFFL shl insertShift).inv())
                control[insert shr 3] = newInsertField
                if (firstMarkedAsDeletedAfterTransformation == -1) firstMarkedAsDeletedAfterTransformation =
                  control.findFirstEmptyOrDeleted(i + 1, capacity)
                // Swap both entries through the free slot
                keys[firstMarkedAsDeletedAfterTransformation] = keys[insert]
                keys[insert] = keys[i]
                keys[i] = keys[firstMarkedAsDeletedAfterTransformation]
                values[firstMarkedAsDeletedAfterTransformation] = values[insert]
                values[insert] = values[i]
                values[i] = values[firstMarkedAsDeletedAfterTransformation]

                i-- // repeat iteration
              }
              // Mirror the first group into the trailing word
              control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            } else {
              val newField = ((hash and 0x7f).toLong() shl shift) or ((0xFFL shl shift).inv() and control[i shr 3])
              control[i shr 3] = newField
              control[control.lastIndex] = (control[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            }
          }
        }
      }
      i++
    }
    updateGrowthLeft()
  }

  private fun Int.findInsertSlot(): Int {
    val scrambled = this.hashCode() * -862048943
    val hash = scrambled xor (scrambled shl 16)
    val hash1 = hash ushr 7
    val hash2 = hash and 0x7f
    var probe = hash1 and capacity
    var probeIndex = 0

    while (true) {
      val bucketOfs = probe shr 3
      val shift = (probe and 7) shl 3
      val field0 = (control[bucketOfs] ushr shift)
      // Takes the upper bytes from the next word. The mask zeroes this part when shift is 0,
      // because a Long shift by 64 acts as a shift by 0 and would OR in the whole next word.
      val field1 = (control[bucketOfs + 1] shl (64 - shift)) and (-shift.toLong() shr 63)
      val field = field0 or field1
      val marked = field xor (hash2.toLong() * 0x0101010101010101L)
      // Flags the bytes that equal hash2. False matches are possible, which is why each
      // candidate's key is compared below.
      val mask = marked.inv() and (marked - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      var bit = mask

      while (bit != 0L) {
        // The set bit's byte position is the slot's offset in the group: bit 23 gives byte 2,
        // which is slot probe + 2.
        val offset = ((bit.countTrailingZeroBits() shr 3) + probe) and capacity
        if (keys[offset] == this) return offset
        bit = bit and (bit - 1)
      }

      // An empty slot in the group means the key is absent: insert it
      val mask2 = (field.inv() shl 6) and field and -0x7f7f7f7f7f7f7f80L
      // mask2 keeps bytes with bit 7 set and bit 1 clear, which among the documented control
      // values matches only 0x80. Deleted and sentinel bytes do not stop the search.
      if (mask2 != 0L) {
        var potentialInsertIndex = hash1.findEmptySlot()

        // An insert triggers rehashIfNeeded only when growthLeft is zero and the chosen slot is
        // not a deleted one. The slot is then looked up again because the layout has changed.
        if (growthLeft == 0 &&
          ((control[potentialInsertIndex shr 3] shr ((potentialInsertIndex and 7) shl 3)) and 0xFFL) != 0xFEL
        ) {
          rehashIfNeeded()
          potentialInsertIndex = hash1.findEmptySlot()
        }
        size++

        val bucketOfs1 = potentialInsertIndex shr 3
        val insertField = control[bucketOfs1]
        val insertShift = (potentialInsertIndex and 7) shl 3
        val slotCtrl = (insertField shr insertShift) and 0xffL
        growthLeft -= if (slotCtrl == 0x80L) 1 else 0
        val marked1 = capacity
        val updated = (insertField and (0xffL shl insertShift).inv()) or (hash2.toLong() shl insertShift)
        control[bucketOfs1] = updated
        // Also writes the word to its mirror position. With capacity 15, index 2 maps to word 2,
        // the trailing word, while index 10 maps back to its own word 1.
        control[(((potentialInsertIndex - 7) and marked1) + (marked1 and 7)) shr 3] = updated
        return potentialInsertIndex
      }

      probeIndex += 8
      probe = (probe + probeIndex) and capacity
    }
  }

  /**
   * Returns the first empty or deleted slot on the probe path. The match keeps bytes with bit 7
   * set and bit 0 clear, so 0x80 and 0xFE qualify and 0xFF does not.
   */
  private fun Int.findEmptySlot(): Int {
    var probe = this and capacity
    var probeIndex = 0
    while (true) {
      val bucketOfs = probe shr 3
      val shift = (probe and 7) shl 3
      val field = control[bucketOfs] ushr shift
      val newField = field or ((control[bucketOfs + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
      val matched = newField and (newField.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
      if (matched != 0L) {
        val hi = matched.countTrailingZeroBits()
        return (probe + (hi shr 3)) and capacity
      }
      probeIndex += 8
      probe = (probe + probeIndex) and capacity
    }
  }

  private fun updateGrowthLeft() {
    growthLeft = currentCapacity.capacityLeft - size
  }

  /**
   * Allocates words for the capacity slots plus spare bytes; for example, capacity 7 gives 2 words
   * and capacity 15 gives 3. It then sets the byte at index capacity to 0xFF as the end sentinel.
   */
  private fun initControl(capacity: Int) {
    control = when (capacity) {
      0 -> emptyBuffer
      else -> LongArray(((capacity + 15) and 7.inv()) shr 3)
        .apply { fill(-9187201950435737472L) }
    }
    val bucketOfs = capacity shr 3
    val field = control[bucketOfs]
    val shift = (capacity and 7) shl 3
    val mask = 0xffL shl shift
    val clearMask = field and mask.inv()
    control[bucketOfs] = clearMask or mask
    updateGrowthLeft()
  }

  /**
   * A zero request gives capacity 0; a positive one is normalized and raised to at least 7.
   */
  private fun allocate(initialCapacity: Int) {
    capacity = when {
      initialCapacity > 0 -> initialCapacity.normalizeCapacity().coerceAtLeast(7)
      else -> 0
    }
    initControl(capacity)
    keys = IntArray(capacity)
    values = arrayOfNulls(capacity)
  }

  /**
   * Reinserts each full slot (byte below 0x80) with findEmptySlot and no key comparison, because
   * the keys are already distinct. size is left unchanged, so the growthLeft computed inside
   * allocate already accounts for the copied entries.
   */
  private fun resize(newCapacity: Int) {
    val oldControl = control
    val oldKeys = keys
    val oldValues = values
    val oldCapacity = capacity
    allocate(newCapacity)

    var i = 0
    while (i < oldCapacity) {
      val field = oldControl[i shr 3]
      val shift = (i and 7) shl 3
      val slotCtrl = (field shr shift) and 0xFFL

      if (slotCtrl < 0x80L) {
        val key = oldKeys[i]
        val scrambled = key.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val probeIndex = (hash ushr 7).findEmptySlot()
        val controlField = control[probeIndex shr 3]
        val controlShift = (probeIndex and 7) shl 3
        val newControlField = (controlField and (0xffL shl controlShift).inv()) or
          ((hash and 0x7f).toLong() shl controlShift)
        control[probeIndex shr 3] = newControlField
        control[(((probeIndex - 7) and capacity) + (capacity and 7)) shr 3] =
          newControlField
        keys[probeIndex] = key
        values[probeIndex] = oldValues[i]
      }
      i++
    }
  }

  fun clearEntries() {
    size = 0
    if (control !== emptyBuffer) {
      control.fill(-9187201950435737472L)
      val bucketOfs = capacity shr 3
      val field = control[bucketOfs]
      val shift = (capacity and 7) shl 3
      val mask = 0xffL shl shift
      val clearMask = field and mask.inv()
      control[bucketOfs] = clearMask or mask
    }
    values.fill(null, 0, capacity)
    updateGrowthLeft()
  }

  /**
   * Returns the previous value, or null for a new key, because fresh and removed slots hold null
   * values.
   */
  @Suppress("UNCHECKED_CAST")
  fun putEntry(key: Int, value: V): V? = key.findInsertSlot().let { index ->
    val old = values[index]
    keys[index] = key
    values[index] = value
    old as V?
  }

  /**
   * Removes the entry for [key] and returns its value, or null if there is none.
   */
  fun getEntry(key: Int): V? {
    val scrambled = key.hashCode() * -862048943
    val hash1 = scrambled xor (scrambled shl 16)
    val hash2 = hash1 and 0x7f
    var probe = (hash1 ushr 7) and capacity
    var probeIndex = 0
    while (true) {
      val bucketOfs = probe shr 3
      val shift = (probe and 7) shl 3
      val field0 = (control[bucketOfs] ushr shift)
      val field1 = (control[bucketOfs + 1] shl (64 - shift)) and (-shift.toLong() shr 63)
      val field = field0 or field1
      val marked = (hash2.toLong() * 0x0101010101010101L) xor field
      val mask = marked.inv() and (marked - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      var bit = mask

      while (bit != 0L) {
        val offset = ((bit.countTrailingZeroBits() shr 3) + probe) and capacity
        if (keys[offset] == key) return removeSlot(offset)
        bit = bit and (bit - 1)
      }

      // If we find an empty slot in the group we stop probing
      val mask2 = field and (field.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
      // Deleted bytes are passed over, so entries placed beyond them stay reachable.
      if (mask2 != 0L) return null
      probeIndex += 8
      probe = (probe + probeIndex) and capacity
    }
  }

  /**
   * Marks the slot deleted rather than empty, so probes for other keys walk past it; growthLeft is
   * left unchanged.
   */
  @PublishedApi
  @Suppress("UNCHECKED_CAST")
  internal fun removeSlot(index: Int): V? {
    size--
    val bucketOfs = index shr 3
    val shift = (index and 7) shl 3
    val updated = (control[bucketOfs] and (0xFFL shl shift).inv()) or (0xFEL shl shift)
    control[bucketOfs] = updated
    control[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
    val old = values[index]
    values[index] = null
    return old as V?
  }

  fun putQuiet(key: Int, value: V) = key.findInsertSlot().let { insertSlot ->
    keys[insertSlot] = key
    values[insertSlot] = value
  }
}
