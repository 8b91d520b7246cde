/*
 * Tracks which elements of a serial descriptor have been seen and offers the unseen ones in
 * ascending index order. Indices 0–63 live in one Long and higher ones in a LongArray; a set bit
 * means seen or not to be offered. setIndex marks an element. Each nextClearIndex call marks clear
 * indices one by one and passes them to readIfAbsent, returning the first it accepts, or -1 once
 * none remain.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
internal class BitSetTracker(
    private val descriptor: SerialDescriptor,
    private val readIfAbsent: (SerialDescriptor, Int) -> Boolean
) {
  private var bits: Long
  private val moreBits: LongArray

  init {
    val elementsCount = descriptor.elementsCount
    if (elementsCount <= 64) {
      // Bits at and above elementsCount start set so they are never offered: with 3 elements, -1L
      // shl 3 leaves only bits 0–2 clear. The 64 case is separate because shl uses only the low
      // six bits of the count.
      bits = if (elementsCount == 64) 0L else -1L shl elementsCount
      moreBits = emptyBits
    } else {
      bits = 0L
      moreBits = createLongArray(elementsCount)
    }
  }

  private fun nextClearIndexInMoreBits(): Int {
    for (arrayIndex in moreBits.indices) {
      // Word 0 of moreBits covers index 64, because the first 64 indices are kept in bits.
      val base = ((arrayIndex) + 1) * Long.SIZE_BITS
      var value = moreBits[arrayIndex]
      while (value != -1L) { // stop once the value is all ones
        // value has a zero at this bit
        val bitIndex = value.inv().countTrailingZeroBits()
        // set the bit to 1
        value = value or (1L shl bitIndex)
        // fixup index with base
        val index = bitIndex + base
        if (readIfAbsent(descriptor, index)) {
          moreBits[arrayIndex] = value
          return index
        }
      }
      moreBits[arrayIndex] = value
    }
    return -1
  }

  private fun createLongArray(size: Int): LongArray {
    val array = LongArray((size - 1).ushr(6))
    if (size and 0x3f != 0)
        array[array.lastIndex] = -1L shl size
    return array
  }

  fun setIndex(index: Int) {
    if (index < 64) {
      bits = bits or (1L shl index)
    } else {
      setIndexInMoreBits(index)
    }
  }

  private fun setIndexInMoreBits(index: Int) {
    // first 64 are stored in bits
    val arrayIndex = (index ushr 6) - 1
    moreBits[arrayIndex] = moreBits[arrayIndex] or (1L shl (index and 0x3f))
  }

  fun nextClearIndex(): Int {
    val elementsCount = descriptor.elementsCount
    while (bits != -1L) {
      // bits has a zero at this bit
      val bitIndex = bits.inv().countTrailingZeroBits()
      bits = bits or (1L shl bitIndex)
      if (readIfAbsent(descriptor, bitIndex)) {
        return bitIndex
      }
    }
    return if (elementsCount > Long.SIZE_BITS) {
      nextClearIndexInMoreBits()
    } else {
      -1
    }
  }

  private companion object {
    private val emptyBits: LongArray = LongArray(0)
  }
}
