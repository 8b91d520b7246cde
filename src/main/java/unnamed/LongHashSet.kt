package unnamed

import kotlin.math.max

/** A hash set implementation optimized for storing 64-bit integers with the SwissTable algorithm. */
public class LongHashSet(initialCapacity: Int) : LongSet() {

  /**
   * The number of empty slots left before the set must be grown. One insert operation consumes
   * one empty slot. Removing an item does NOT give back an empty slot.
   */
  private var growthLeft: Int = 0

  init {
    if (initialCapacity < 0) {
      throwIllegalArgumentException("Capacity must be a positive value.")
    }
    initCapacity(unloadedCapacity(initialCapacity))
  }

  private fun growOrRehash() {
    if (capacity > 8 && size.toULong() * 32u <= capacity.toULong() * 25u) {
      // Few live elements: reclaim the deleted slots in place instead of growing
      rehashInPlace()
    } else {
      resize(nextCapacity(capacity))
    }
  }

  private fun rehashInPlace() {
    val ctrl = controlBytes
    val capacity = capacity

    val slots = slots

    // Algorithm:
    //  - mark all FULL slots as DELETED
    //  - mark all DELETED slots as EMPTY
    //  - Iterate from beginning of the ctrl list
    //    - Pick any item marked as DELETED, and rehash it
    //      - If new index is in the same group as the current position, mark as FULL and continue
    //      - If new position does not have any collision, move item to new position and mark slot
    //        as EMPTY
    //      - If new position is not in the current group, swap item with item currently at new
    //        position and keep iterating from same position
    convertMetadataForCleanup(ctrl, capacity)

    // Where the `Empty` bytes are located.
    val sentinel = -1

    // We go through the controls and rehash in place the ones that need to be rehashed
    var i = 0
    var originalSentinel = sentinel
    while (i != capacity) {
      val controlIndex = i shr 3
      val bitIndex = (i and 7) shl 3
      val value = ctrl[controlIndex] shr bitIndex and 0xFFL
      when (value) {
        // Empty slot
        128L -> {
          originalSentinel = i
          i++
        }
        // Deleted slot, still holding an element to rehash
        254L -> {
          val hash = slots[i].hashCode()
          val hs = hash * -862048943 xor (hash * -862048943 shl 16)
          val h1 = hs ushr 7
          val h2 = hs and 0x7F

          val firstEmpty = findFirstEmptySlot(h1)
          val curGroup = ((firstEmpty - (h1 and capacity)) and capacity) / 8
          val ogGroup = ((i - (h1 and capacity)) and capacity) / 8
          if (curGroup != ogGroup) {
            val cfc = firstEmpty shr 3
            val cfb = (firstEmpty and 7) shl 3
            if ((ctrl[cfc] shr cfb and 0xFFL) == 128L) {
              // Mark at new position that it is full
              ctrl[cfc] = (h2.toLong() shl cfb) or (ctrl[cfc] and (0xFFL shl cfb).inv())

              // Mark at old position that it is empty
              ctrl[controlIndex] = ctrl[controlIndex] and (0xFFL shl bitIndex).inv() or (128L shl bitIndex)
              slots[firstEmpty] = slots[i]
              slots[i] = 0L
              originalSentinel = i
            } else {
              ctrl[cfc] = (h2.toLong() shl cfb) or (ctrl[cfc] and (0xFFL shl cfb).inv())
              // The target slot still needs a rehash, we just do a swap here
              if (originalSentinel == sentinel) {
                // recompute to find a sentinel
                originalSentinel = findEmptySlot(ctrl, i + 1, capacity)
              }
              slots[originalSentinel] = slots[firstEmpty]
              slots[firstEmpty] = slots[i]
              slots[i] = slots[originalSentinel]
              // re-do this same item again
              i--
            }
            ctrl[ctrl.size - 1] = (ctrl[0] and 0x00FF_FFFF_FFFF_FFFF) or Long.MIN_VALUE
          } else {
            // Same group: mark the slot as full where it is
            ctrl[controlIndex] = (h2.toLong() shl bitIndex) or (ctrl[controlIndex] and (0xFFL shl bitIndex).inv())
            ctrl[ctrl.size - 1] = (ctrl[0] and 0x00FF_FFFF_FFFF_FFFF) or Long.MIN_VALUE
          }

          i++
        }
        else -> {
          // Nothing to do here
          i++
        }
      }
    }

    updateGrowthLeft()
  }

  private fun findOrInsertIndex(element: Long): Int {
    val hash = element.hashCode()
    val hs = hash * -862048943 xor (hash * -862048943 shl 16)
    val h1 = hs ushr 7
    val h2 = hs and 0x7F

    var index = h1 and capacity
    var probeOffset = 0
    while (true) {
      val controlIndex = index shr 3
      val bitIndex = (index and 7) shl 3
      // The 8 control bytes starting at index, which may span two longs
      val group = (controlBytes[controlIndex] ushr bitIndex) or
        ((controlBytes[controlIndex + 1] shl (64 - bitIndex)) and (-bitIndex.toLong() shr 63))
      val matches = group xor (h2.toLong() * 0x0101010101010101L)
      var matchedSlots = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

      while (matchedSlots != 0L) {
        val slotIndex = ((java.lang.Long.numberOfTrailingZeros(matchedSlots) shr 3) + index) and capacity
        if (slots[slotIndex] == element) {
          return slotIndex
        }

        // Discard the lowest bit marked as one
        matchedSlots = matchedSlots and (matchedSlots - 1L)
      }

      if ((group.inv() shl 6 and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
        var insertIndex = findFirstEmptySlot(h1)
        if (growthLeft == 0) {
          val current = controlBytes[insertIndex shr 3] shr ((insertIndex and 7) shl 3) and 0xFFL
          val wasNew = current != 254L
          if (wasNew) {
            // we are about to insert.
            growOrRehash()

            // Find index again after rehashing
            insertIndex = findFirstEmptySlot(h1)
          }
        }


        size++
        val current = controlBytes[insertIndex shr 3] shr ((insertIndex and 7) shl 3) and 0xFFL
        val wasNew = current == 128L
        growthLeft -= if (wasNew) 1 else 0

        // mark the index to be occupied
        controlBytes[insertIndex shr 3] = controlBytes[insertIndex shr 3] and (0xFFL shl ((insertIndex and 7) shl 3)).inv() or (h2.toLong() shl ((insertIndex and 7) shl 3))
        // also update mirrored value
        controlBytes[(((insertIndex - 7) and capacity) + (capacity and 7)) shr 3] = controlBytes[insertIndex shr 3] and (0xFFL shl ((insertIndex and 7) shl 3)).inv() or (h2.toLong() shl ((insertIndex and 7) shl 3))

        return insertIndex
      }

      // advance probe offset -> quadratic probing
      probeOffset += 8
      index = (index + probeOffset) and capacity
    }
  }

  private fun findFirstEmptySlot(hash1: Int): Int {
    val capacity = capacity
    var index = hash1 and capacity
    var probeOffset = 0

    // Probe seq.
    while (true) {
      val controlIndex = index shr 3
      val bitIndex = (index and 7) shl 3
      // The 8 control bytes starting at index, which may span two longs
      val group = (controlBytes[controlIndex] ushr bitIndex) or
        ((controlBytes[controlIndex + 1] shl (64 - bitIndex)) and (-bitIndex.toLong() shr 63))

      val mask2 = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
      if (mask2 != 0L) {
        // Return the first set index we find, when in groups of 8
        return (index + (java.lang.Long.numberOfTrailingZeros(mask2) shr 3)) and capacity
      }
      probeOffset += 8
      index = (index + probeOffset) and capacity
    }
  }

  private fun updateGrowthLeft() {
    growthLeft = loadedCapacity(loadLimit()) - size.toInt()
  }

  public fun add(element: Long) {
    val index = findOrInsertIndex(element)
    slots[index] = element
  }

  public fun remove(element: Long): Boolean {
    val hash = element.hashCode()
    val hs = hash * -862048943 xor (hash * -862048943 shl 16)
    val h1 = hs ushr 7
    val h2 = hs and 0x7F

    val capacity = capacity
    var index = h1 and capacity
    var probeOffset = 0

    // Probe seq.
    while (true) {
      val controlIndex = index shr 3
      val bitIndex = (index and 7) shl 3
      val group = (controlBytes[controlIndex] ushr bitIndex) or
        ((controlBytes[controlIndex + 1] shl (64 - bitIndex)) and (-bitIndex.toLong() shr 63))
      val matches = (h2 * 0x0101010101010101L) xor group
      var matchedSlots = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      while (matchedSlots != 0L) {
        val slotIndex = ((java.lang.Long.numberOfTrailingZeros(matchedSlots) shr 3) + index) and capacity
        if (slots[slotIndex] == element) {
          eraseSlot(slotIndex)
          return true
        }
        matchedSlots = matchedSlots and (matchedSlots - 1L)
      }
      // A group with an empty slot ends the probe: the element is not present
      if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
        return false
      }
      probeOffset += 8
      index = (index + probeOffset) and capacity
    }
  }

  private fun eraseSlot(index: Int) {
    size -= 1

    controlBytes[index shr 3] = controlBytes[index shr 3] and (0xFFL shl ((index and 7) shl 3)).inv() or (254L shl ((index and 7) shl 3))
    controlBytes[(((index - 7) and capacity) + (capacity and 7)) shr 3] = controlBytes[index shr 3] and (0xFFL shl ((index and 7) shl 3)).inv() or (254L shl ((index and 7) shl 3))
  }

  private fun resize(newCapacity: Int) {
    val oldControlBytes = controlBytes
    val oldSlots = slots
    val oldCapacity = capacity

    // Current set is full, allocate a new one
    initCapacity(newCapacity)

    val newSlots = slots
    val newCapacity = capacity

    for (i in 0 until oldCapacity) {
      val h = oldControlBytes[i shr 3] shr ((i and 7) shl 3) and 0xFFL
      if (h < 128L) {
        val key = oldSlots[i]
        val hash = key.hashCode()
        val hs = hash * -862048943 xor (hash * -862048943 shl 16)
        val h1 = hs ushr 7
        val h2 = hs and 0x7F

        val insertIndex = findFirstEmptySlot(h1)
        controlBytes[insertIndex shr 3] = controlBytes[insertIndex shr 3] and (0xFFL shl ((insertIndex and 7) shl 3)).inv() or (h2.toLong() shl ((insertIndex and 7) shl 3))
        controlBytes[(((insertIndex - 7) and newCapacity) + (newCapacity and 7)) shr 3] = controlBytes[insertIndex shr 3] and (0xFFL shl ((insertIndex and 7) shl 3)).inv() or (h2.toLong() shl ((insertIndex and 7) shl 3))
        newSlots[insertIndex] = key
      }
    }
  }

  private fun initCapacity(initialCapacity: Int) {
    capacity = if (initialCapacity > 0) {
      max(7, normalizeCapacity(initialCapacity))
    } else {
      0
    }

    allocateControlBytes(capacity)
    slots =  LongArray(capacity)
  }

  private fun allocateControlBytes(capacity: Int) {
    val initializer = -0x7f7f7f7f7f7f7f80L
    controlBytes = if (capacity == 0) {
      EmptyGroup
    } else {
      val sizeNeeded = ((capacity + 15) and 7.inv()) shr 3
      val ary = LongArray(sizeNeeded)
      ary.fill(initializer)
      ary
    }
    // Mark the byte after the last slot as the sentinel
    controlBytes[capacity shr 3] = controlBytes[capacity shr 3] and (0xFFL shl ((capacity and 7) shl 3)).inv() or (0xFFL shl ((capacity and 7) shl 3))

    updateGrowthLeft()
  }
}
